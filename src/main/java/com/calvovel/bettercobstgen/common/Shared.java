/*
 * Decides which block appears when a liquid spreads into a position, using generator rules loaded
 * from JSON resources. completableReloadGenerator parses every resource under the "generator" path
 * ending in .json into a GeneratorDataDTO, waits on the preparation barrier, then clears and
 * refills the shared map from source block to BlockGenerator. handleSpreadLiquid reads the block
 * directly below the liquid. A block listed in HANDLE sends the lookup further down, and any other
 * block is looked up in the map itself. If a generator is found, tryGenerateBlock checks for water
 * beside the position and returns the state to place, or null when nothing is generated.
 */
package com.calvovel.bettercobstgen.common;

import com.calvovel.bettercobstgen.common.dto.BlockWeightedRule;
import com.calvovel.bettercobstgen.common.dto.GeneratorDataDTO;
import com.calvovel.bettercobstgen.common.generator.BlockGenerator;

import java.io.InputStreamReader;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;

import lombok.experimental.UtilityClass;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3486;
import net.minecraft.class_3518;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

@UtilityClass
public class Shared {

    public static final String MOD_ID = "bettercobstgen";

    /**
     * Returns the generator registered for this source block by the last finished reload, or null
     * when none is registered or no reload has finished yet; ConcurrentHashMap rejects a null key
     * with an exception.
     */
    @Nullable
    public static BlockGenerator getBlockFromGeneratorRules(class_2248 block) {
        return HolderBlockGenerator.MAP.get(block);
    }

    /**
     * Holds the state shared by the lookup and reload paths; as a nested class it is initialised
     * on first use rather than when Shared loads, and Map.ofEntries makes HANDLE fixed and fails
     * at that point if a block is listed twice.
     */
    private static class HolderBlockGenerator {
        /**
         * Written only by the reload callback and read by every lookup; a lookup that runs while a
         * reload is clearing and refilling the map can see only part of the new set.
         */
        private static final Map<class_2248, BlockGenerator> MAP = new ConcurrentHashMap<>();
        // Blocks below the liquid that make the lookup continue further down.
        private static final Map<class_2248, BiFunction<class_1937, class_2338, BlockGenerator>> HANDLE = Map.ofEntries(
                Map.entry(class_2246.field_10312, Shared::getPistonOrHopperBlockGenerator),
                Map.entry(class_2246.field_10560, Shared::getPistonOrHopperBlockGenerator),
                Map.entry(class_2246.field_10124, Shared::getAirBlockGenerator),
                Map.entry(class_2246.field_10008, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10033, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_27115, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10087, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_9996, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10555, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_9997, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10073, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10272, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10227, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10049, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10157, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10357, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10248, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10271, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10060, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10399, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10574, Shared::getGlassOrMovingPistonBlockGenerator),
                Map.entry(class_2246.field_10317, Shared::getGlassOrMovingPistonBlockGenerator)
        );
    }

    /**
     * Parses id and looks it up in the registry; an unknown id yields an empty Optional and so
     * null, and any exception from parsing or lookup is logged and also gives null.
     */
    @Nullable
    public static class_2248 blockProvider(Logger log, String id) {
        try {
            return class_7923.field_41175.method_17966(class_2960.method_60654(id)).orElse(null);
        } catch (Exception error) {
            log.error("Failed to retrieve block from registry. Invalid or unknown ID: '{}'", id, error);
        }
        return null;
    }

    /**
     * Picks the generator from the block directly below the liquid, then asks tryGenerateBlock for
     * the result. For example, with one of the two blocks routed to
     * getPistonOrHopperBlockGenerator under the liquid and a registered source two positions down,
     * that source's generator is used.
     */
    @Nullable
    public static class_2680 handleSpreadLiquid(@NotNull class_1937 level, @NotNull class_2338 blockPos) {
        var blockBelow = level.method_8320(blockPos.method_10074()).method_26204();
        var handle = HolderBlockGenerator.HANDLE.get(blockBelow);
        // A block present in HANDLE is never looked up directly, even if a generator is registered
        // for it; only its deeper strategy decides.
        var blockGenerator = handle == null ? Shared.getBlockFromGeneratorRules(blockBelow) : handle.apply(level, blockPos);

        // A missing generator ends here, before any water check.
        return blockGenerator == null ? null : tryGenerateBlock(level, blockPos, blockGenerator);
    }

    /**
     * Skips the block directly below the liquid and uses the block two positions down as the
     * source.
     */
    @Nullable
    private static BlockGenerator getPistonOrHopperBlockGenerator(@NotNull class_1937 level, @NotNull class_2338 blockPos) {
        return Shared.getBlockFromGeneratorRules(level.method_8320(blockPos.method_10087(2)).method_26204());
    }

    /**
     * Skips the two blocks below the liquid and uses the block three positions down as the source.
     */
    @Nullable
    private static BlockGenerator getGlassOrMovingPistonBlockGenerator(@NotNull class_1937 level, @NotNull class_2338 blockPos) {
        return Shared.getBlockFromGeneratorRules(level.method_8320(blockPos.method_10087(3)).method_26204());
    }

    /**
     * Scans positions 2 through 5 below. The first block that is not air decides, even when it
     * has no generator. If all four are air, the result is null.
     */
    @Nullable
    private static BlockGenerator getAirBlockGenerator(@NotNull class_1937 level, @NotNull class_2338 blockPos) {
        BlockGenerator result = null;
        // Position 1 below is the air block that selected this strategy, so the scan starts at 2.
        for (int i = 2; i <= 5; i++) {
            var block = level.method_8320(blockPos.method_10087(i)).method_26204();
            if (!block.equals(class_2246.field_10124)) {
                result = Shared.getBlockFromGeneratorRules(block);
                break;
            }
        }
        return result;
    }

    /**
     * The first direction whose opposite neighbour holds water decides. When the fluid at blockPos
     * is a source, the result is obsidian no matter which generator was passed.
     */
    @Nullable
    private static class_2680 tryGenerateBlock(@NotNull class_1937 level, @NotNull class_2338 blockPos, @NotNull BlockGenerator blockGenerator) {
        // Each matching branch returns the same result whichever direction matched, so the order
        // of class_2404.field_34006 only changes how soon the loop stops.
        for (var direction : class_2404.field_34006) {
            // Check whether water lies on the opposite side of any liquid flow direction.
            if (level.method_8316(blockPos.method_10093(direction.method_10153())).method_15767(class_3486.field_15517)) {
                // The source test looks at the fluid at blockPos itself, not at the water
                // neighbour; otherwise the generator's getBlock() is called once per generation
                // and its default state is returned.
                return level.method_8316(blockPos).method_15771()
                        ? class_2246.field_10540.method_9564() // Source -> Obsidian
                        : blockGenerator.getBlock().method_9564(); // Block picked by the generator
            }
        }

        // Reached when no direction has water on its opposite side, whatever the generator.
        return null;
    }

    /**
     * Runs in two phases: parsing runs on prepareExecutor, and the barrier passes the parsed list
     * on once preparation is done. The map rebuild then runs on the common pool, because
     * thenAcceptAsync gets no executor.
     */
    @NotNull
    public static CompletableFuture<Void> completableReloadGenerator(Logger log,
                                                                     class_3302.@NotNull class_4045 preparationBarrier,
                                                                     class_3300 resourceManager,
                                                                     Executor prepareExecutor) {
        return CompletableFuture.supplyAsync(() -> resourceManager.method_14488("generator", id -> id.method_12832().endsWith(".json"))
                        .entrySet()
                        .stream()
                        .map(entry -> {
                            // try-with-resources closes the stream and reader even when parsing
                            // throws, and the catch is per file, so one malformed file is logged
                            // and the rest still load.
                            try (var inputStream = entry.getValue().method_14482();
                                 var reader = new InputStreamReader(inputStream)) {
                                var json = class_3518.method_15255(reader);
                                // Returns null, after logging why, for missing fields, an empty
                                // rule list or bad weights; the filter below drops those entries.
                                return GeneratorDataDTO.deserialize(log, entry.getKey(), json);
                            } catch (Exception error) {
                                log.error("Error occurred while loading json resource {}, message: {}", entry.getKey(), error.getMessage(), error);
                            }
                            return null;
                        })

                        .filter(Objects::nonNull)
                        .toList(), prepareExecutor).thenCompose(preparationBarrier::method_18352)
                .thenAcceptAsync(generators -> {
                    // Clearing first means the map holds only what this reload produced, so a
                    // generator removed from the resources stops applying and a source whose entry
                    // fails below stays absent.
                    HolderBlockGenerator.MAP.clear();
                    // If two files name the same source block, whichever is processed later
                    // replaces the earlier one.
                    generators.forEach(dto -> {
                        var source = Shared.blockProvider(log, dto.sourceBlockId());
                        if (source == null) {
                            log.error("Error occurred while loading json resource {}, message: Failed to retrieve block \"source_block_id\" from registry. Invalid or unknown ID {}",
                                    dto.generatorId(), dto.sourceBlockId());
                        } else {
                            // For example, a rule list of weight 0.5 with a known id plus 0.5 with
                            // an unknown id keeps one rule of 0.5, so the constructor throws and
                            // this source gets no generator.
                            try {
                                // Rules whose generated_block_id is not found are logged and dropped. If
                                // the remaining weights no longer sum to 1, the generator is logged and skipped.
                                HolderBlockGenerator.MAP.put(source, new BlockGenerator(dto.generationRules()
                                        .stream()
                                        .map(rule -> {
                                            var generated = Shared.blockProvider(log, rule.generatedBlockId());
                                            if (generated == null) {
                                                log.error("Error occurred while loading json resource {}, message: Failed to retrieve block \"generated_block_id\" from registry. Invalid or unknown ID {}",
                                                        dto.generatorId(), rule.generatedBlockId());
                                            }
                                            // Null marks the unresolved rule for the filter; the
                                            // weight is carried over unchanged.
                                            return generated == null ? null : new BlockWeightedRule(generated, rule.weight());
                                        })
                                        .filter(Objects::nonNull)
                                        .toList()
                                ));
                            } catch (IllegalArgumentException error) {
                                // Only the message is logged here, without the stack trace.
                                log.error("Error occurred while loading json resource {}, message: {}", dto.generatorId(), error.getMessage());
                            }
                        }
                    });
                });
    }

}
