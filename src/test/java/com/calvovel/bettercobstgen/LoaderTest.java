/*
 * Starts the mod through Launcher as a loader would, runs one data reload over the mod's own
 * resources, then fires the fluid-place event or reads Shared's generator table. That table is
 * static and set by whichever reload ran last, so each test reloads before it asserts.
 */
package com.calvovel.bettercobstgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvovel.bettercobstgen.common.Shared;
import com.calvovel.bettercobstgen.common.data.CobstgenPackListener;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import launcher.Launcher;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LoaderTest {
    private static final Logger LOG = LoggerFactory.getLogger(LoaderTest.class);
    private static final class_2338 POS = new class_2338(0, 64, 0);

    @ParameterizedTest
    @ValueSource(strings = {"forge", "neoforge"})
    void fluidPlaceEventOfLavaOverCoalOreGivesABlockOfItsRule(String loader) throws Exception {
        var launcher = new Launcher(loader);
        launcher.reload(List.of());
        var level = Launcher.world(POS, false, List.of(class_2246.field_10418));
        var counts = new HashMap<class_2248, Integer>();
        // 1000 events, tallied by the block each returns; field_10445's state goes in as the new
        // state, so its count shows how often the event kept it.
        for (int i = 0; i < 1000; i++) counts.merge(launcher.place(level, POS, class_2246.field_10445.method_9564()), 1, Integer::sum);

        assertTrue(Set.of(class_2246.field_10445, class_2246.field_10492, class_2246.field_10418, class_2246.field_10381)
                .containsAll(counts.keySet()), counts.toString());
        // The band of 501 to 699 out of 1000 leaves room for the spread of a weighted random pick.
        assertTrue(counts.getOrDefault(class_2246.field_10445, 0) > 500 && counts.get(class_2246.field_10445) < 700, counts.toString());
        // With field_10382's state at POS in place of lava, the event must return its new state
        // field_10474 unchanged.
        level.method_8501(POS, class_2246.field_10382.method_9564());
        assertEquals(class_2246.field_10474, launcher.place(level, POS, class_2246.field_10474.method_9564()));
    }

    @Test
    void fabricRegistersTheListenerThatLoadsTheGenerators() throws Exception {
        // A static reload through a fresh listener over no folders empties the table, as the
        // assertNull confirms, so the later non-null can only come from the Fabric start.
        Launcher.reload(List.of(new CobstgenPackListener()), List.of());
        assertNull(Shared.getBlockFromGeneratorRules(class_2246.field_10418));

        var launcher = new Launcher("fabric");
        launcher.reload(List.of());

        assertNotNull(Shared.getBlockFromGeneratorRules(class_2246.field_10418));
    }

    @Test
    void everyShippedGeneratorFileLoads() throws Exception {
        new Launcher("forge").reload(List.of());
        try (var files = Files.list(Path.of(LoaderTest.class.getResource("/data/bettercobstgen/generator").toURI()))) {
            for (var file : files.toList()) {
                var json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                var source = Shared.blockProvider(LOG, json.get("source_block_id").getAsString());
                assertNotNull(source, file.toString());
                json.getAsJsonArray("generation_rules").forEach(rule -> assertNotNull(
                        Shared.blockProvider(LOG, rule.getAsJsonObject().get("generated_block_id").getAsString()), file.toString()));
                // The source must also get a generator, so a file that parses here but that the
                // loader rejects still fails.
                assertNotNull(Shared.getBlockFromGeneratorRules(source), file.toString());
            }
        }
    }
}
