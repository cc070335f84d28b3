/*
 * Tests the generator table that CobstgenPackListener fills from a temporary data pack, reloading
 * over that pack alone while capturing System.err, then asking Shared.handleSpreadLiquid what
 * forms in a world built by Launcher.world. The table is static and each reload replaces it, so
 * every test asserts only after its own reload.
 */
package com.calvovel.bettercobstgen.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvovel.bettercobstgen.common.data.CobstgenPackListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import launcher.Launcher;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SharedTest {
    private static final Logger LOG = LoggerFactory.getLogger(SharedTest.class);
    private static final class_2338 POS = new class_2338(0, 64, 0);
    private static final String STONE_TO_GRAVEL = generator("stone", rule("gravel", 1));

    private static String generator(String source, String rules) {
        return "{\"source_block_id\": \"" + source + "\", \"generation_rules\": [" + rules + "]}";
    }

    /**
     * The weight is a double concatenated into the text, so rule("gravel", 1) writes weight 1.0.
     */
    private static String rule(String id, double weight) {
        return "{\"generated_block_id\": \"" + id + "\", \"weight\": " + weight + "}";
    }

    private static void write(Path pack, String name, String json) throws IOException {
        // Under data/test/generator the resource manager keys the file test:generator/NAME, which
        // is the id the expected log lines name.
        var file = pack.resolve("data/test/generator/" + name);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /** Reloads through the mod's pack listener over the pack alone, and returns what was logged. */
    private static String reload(Path pack) {
        // System.err is swapped for an autoflushing buffer only during the reload, so the
        // listener's log output can be searched; finally restores it even if the reload throws.
        var err = System.err;
        var logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged, true));
        try {
            Launcher.reload(List.of(new CobstgenPackListener()), List.of(pack));
        } finally {
            System.setErr(err);
        }
        return logged.toString();
    }

    /** The block that Shared gives where lava, flowing or a source, over these blocks meets water. */
    private static class_2248 spread(boolean source, String... below) {
        var state = Shared.handleSpreadLiquid(Launcher.world(POS, source, Arrays.stream(below).map(id -> Shared.blockProvider(LOG, id)).toList()), POS);
        return state == null ? null : state.method_26204();
    }

    @Test
    void reloadLoadsGoodFilesAndSkipsEachMistake(@TempDir Path pack) throws IOException {
        write(pack, "good.json", STONE_TO_GRAVEL);
        // A weight above 1 still loads: spread over granite must give field_10508 below.
        write(pack, "clamped.json", generator("granite", rule("diorite", 1.5)));
        write(pack, "no_source.json", "{\"generation_rules\": [" + rule("gravel", 1) + "]}");
        write(pack, "no_rules.json", "{\"source_block_id\": \"andesite\"}");
        // 0.5 + 0.4 = 0.9, so this file must be logged as having invalid rule weights.
        write(pack, "bad_weights.json", generator("diorite", rule("gravel", 0.5) + "," + rule("stone", 0.4)));
        write(pack, "broken.json", "{\"source_block_id\": \"coal_ore\", ");
        // Here the weights sum to 1.0, but "Bad Id" holds a space and capitals; the log must tie
        // this file to a message beginning "The weights".
        write(pack, "bad_block_id.json", generator("mossy_cobblestone", rule("gravel", 0.6) + "," + rule("Bad Id", 0.4)));

        var logged = reload(pack);

        assertEquals(class_2246.field_10255, spread(false, "stone"));
        assertEquals(class_2246.field_10508, spread(false, "granite"));
        assertNull(Shared.getBlockFromGeneratorRules(class_2246.field_10115));
        assertNull(Shared.getBlockFromGeneratorRules(class_2246.field_10508));
        assertNull(Shared.getBlockFromGeneratorRules(class_2246.field_10418));
        assertNull(Shared.getBlockFromGeneratorRules(class_2246.field_9989));
        // Each message must appear in the captured output; it doubles as the assertion message, so
        // a failure says which one was not found.
        for (var expected : List.of("missing required field \"source_block_id\"", "missing required field \"generation_rules\"",
                "invalid rule weights", "loading json resource test:generator/broken.json",
                "loading json resource test:generator/bad_block_id.json, message: The weights")) {
            assertTrue(logged.contains(expected), expected);
        }
    }

    @Test
    void reloadWithoutAFileDropsItsGenerator(@TempDir Path pack) throws IOException {
        write(pack, "good.json", STONE_TO_GRAVEL);
        reload(pack);
        Files.delete(pack.resolve("data/test/generator/good.json"));
        // The second reload sees the pack without good.json; stone losing its generator shows that
        // a reload replaces the table instead of adding to it.
        reload(pack);

        assertNull(spread(false, "stone"));
    }

    @Test
    void blockUnderTheLavaPicksTheGenerator(@TempDir Path pack) throws IOException {
        write(pack, "good.json", STONE_TO_GRAVEL);
        reload(pack);

        assertEquals(class_2246.field_10255, spread(false, "stone"));
        assertNull(spread(false, "granite"));
        assertEquals(class_2246.field_10540, spread(true, "stone"));
        var level = Launcher.world(POS, false, List.of(class_2246.field_10340));
        // Puts field_10124, what an unset position reads as, over the water north of POS; with no
        // water from Launcher.world beside the lava, no block forms.
        level.method_8501(POS.method_10093(class_2350.field_11043), class_2246.field_10124.method_9564());
        assertNull(Shared.handleSpreadLiquid(level, POS));
    }

    @Test
    void handledBlocksUnderTheLavaLookFurtherDown(@TempDir Path pack) throws IOException {
        write(pack, "good.json", STONE_TO_GRAVEL);
        reload(pack);

        assertEquals(class_2246.field_10255, spread(false, "hopper", "stone"));
        assertEquals(class_2246.field_10255, spread(false, "glass", "granite", "stone"));
        // Stone fifth below, under four "air", still counts; one more "air" pushes it to sixth and
        // nothing forms.
        assertEquals(class_2246.field_10255, spread(false, "air", "air", "air", "air", "stone"));
        // A "granite" right under "air" ends the search with null even though "stone" is below it.
        assertNull(spread(false, "air", "granite", "stone"));
        assertNull(spread(false, "air", "air", "air", "air", "air", "stone"));
    }
}
