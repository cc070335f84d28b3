/*
 * Checks the table built into CommonConstants, with no data reload: handleSpreadLiquid picks by
 * the block under the lava at POS, and by whether that lava is a source.
 */
package com.calvovel.bettercobstgen.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import launcher.Launcher;

import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class CommonConstantsTest {
    private static final class_2338 POS = new class_2338(0, 64, 0);

    @Test
    void builtInTablePicksByTheBlockUnderTheLava() {
        var andesite = List.of(class_2246.field_10115);

        assertEquals(class_2246.field_10115, CommonConstants.handleSpreadLiquid(Launcher.world(POS, false, andesite), POS).method_26204());
        // Over the same block a source gives field_10540 instead, and field_10312 below, which has
        // no entry, gives null.
        assertEquals(class_2246.field_10540, CommonConstants.handleSpreadLiquid(Launcher.world(POS, true, andesite), POS).method_26204());
        assertNull(CommonConstants.handleSpreadLiquid(Launcher.world(POS, false, List.of(class_2246.field_10312)), POS));
    }
}
