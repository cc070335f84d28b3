/*
 * Maps the block found under a spreading liquid to a weighted table of output blocks, and picks
 * one of them once water touches that liquid. handleSpreadLiquid reads the block below the
 * position and looks it up in the static rule map through getBlockFromGeneratorRules. It then
 * scans the neighbours for water and asks the matched BlockGenerator for a block.
 * HolderBlockGenerator builds the map the first time it is accessed. Every table's weights are
 * checked in the BlockGenerator constructor, so a table that does not sum to 1 fails that class's
 * initialization.
 */
package com.calvovel.bettercobstgen.common;

import java.util.Map;

import lombok.experimental.UtilityClass;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_3486;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lombok makes every field and method here static and the class uninstantiable, so members are
 * reached through the class name.
 */
@UtilityClass
public class CommonConstants {
    public final String MOD_ID = "bettercobstgen";

    /**
     * Returns null for any block that has no entry, and handleSpreadLiquid treats that as "no rule
     * applies".
     */
    public @Nullable BlockGenerator getBlockFromGeneratorRules(class_2248 lavaBlock) {
        return HolderBlockGenerator.GENERATOR_RULES.get(lavaBlock);
    }

    /**
     * Picks the block state produced where the liquid at the given position meets water,
     * based on the block beneath it; null when no rule applies or no water is adjacent.
     */
    public @Nullable   class_2680 handleSpreadLiquid(@NotNull class_1937 level, @NotNull class_2338 pos) {
        // The rule lookup comes before the neighbour scan, so positions over a block without a
        // rule return null without reading any fluid states.
        BlockGenerator blockGenerator = getBlockFromGeneratorRules(level.method_8320(pos.method_10074()).method_26204());
        if (blockGenerator == null) return null;

        // The first direction whose opposite neighbour holds water decides the result, and later
        // directions are not checked.
        for (class_2350 direction : class_2404.field_34006) {
            // The fluid state at the neighbour reached by stepping in the reversed direction is
            // tested against the water tag.
            if (level.method_8316(pos.method_10093(direction.method_10153())).method_15767(class_3486.field_15517)) {
                // When the fluid at pos is a source, obsidian is returned and the rule below is
                // ignored.
                return level.method_8316(pos).method_15771() ?
                        class_2246.field_10540.method_9564() : blockGenerator.getBlock().method_9564();
            }
        }

        // Reached when a rule exists but no scanned neighbour holds water.
        return null;
    }

    /**
     * The HolderBlockGenerator class is used to store the BlockGenerator rules for a block.
     */
    private static class HolderBlockGenerator {
        /**
         * The map is keyed by the block beneath the liquid, and Map.ofEntries rejects duplicate
         * keys when it is built. The four-entry tables each sum to 1.0, for example 0.6 + 0.2 +
         * 0.18 + 0.02. Each single-entry table has weight 1.0 and returns its own key block.
         */
        private static final Map<class_2248, BlockGenerator> GENERATOR_RULES = Map.ofEntries(
                Map.entry(class_2246.field_10418, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10445, 0.6f),
                        new BlockWeightedRule(class_2246.field_10492, 0.2f),
                        new BlockWeightedRule(class_2246.field_10418, 0.18f),
                        new BlockWeightedRule(class_2246.field_10381, 0.02f)
                )),
                Map.entry(class_2246.field_27120, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10445, 0.7f),
                        new BlockWeightedRule(class_2246.field_10492, 0.15f),
                        new BlockWeightedRule(class_2246.field_27120, 0.14f),
                        new BlockWeightedRule(class_2246.field_27119, 0.01f)
                )),
                Map.entry(class_2246.field_10080, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10445, 0.9f),
                        new BlockWeightedRule(class_2246.field_10492, 0.05f),
                        new BlockWeightedRule(class_2246.field_10080, 0.04f),
                        new BlockWeightedRule(class_2246.field_10002, 0.01f)
                )),
                Map.entry(class_2246.field_10090, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10445, 0.8f),
                        new BlockWeightedRule(class_2246.field_10492, 0.11f),
                        new BlockWeightedRule(class_2246.field_10090, 0.08f),
                        new BlockWeightedRule(class_2246.field_10441, 0.01f)
                )),

                Map.entry(class_2246.field_29219, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10445, 0.6f),
                        new BlockWeightedRule(class_2246.field_10492, 0.2f),
                        new BlockWeightedRule(class_2246.field_29219, 0.18f),
                        new BlockWeightedRule(class_2246.field_10381, 0.02f)
                )),
                Map.entry(class_2246.field_29221, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10445, 0.7f),
                        new BlockWeightedRule(class_2246.field_10492, 0.15f),
                        new BlockWeightedRule(class_2246.field_29221, 0.14f),
                        new BlockWeightedRule(class_2246.field_27119, 0.01f)
                )),
                Map.entry(class_2246.field_29030, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10445, 0.9f),
                        new BlockWeightedRule(class_2246.field_10492, 0.05f),
                        new BlockWeightedRule(class_2246.field_29030, 0.04f),
                        new BlockWeightedRule(class_2246.field_10002, 0.01f)
                )),
                Map.entry(class_2246.field_29028, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10445, 0.8f),
                        new BlockWeightedRule(class_2246.field_10492, 0.11f),
                        new BlockWeightedRule(class_2246.field_29028, 0.08f),
                        new BlockWeightedRule(class_2246.field_10441, 0.01f)
                )),
                Map.entry(class_2246.field_10115, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10115, 1.0f)
                )),
                Map.entry(class_2246.field_10508, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10508, 1.0f)
                )),
                Map.entry(class_2246.field_10474, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10474, 1.0f)
                )),
                Map.entry(class_2246.field_10340, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10340, 1.0f)
                )),
                Map.entry(class_2246.field_9989, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_9989, 1.0f)
                )),
                Map.entry(class_2246.field_10255, new BlockGenerator(
                        new BlockWeightedRule(class_2246.field_10255, 1.0f)
                ))
        );
    }

    /**
     * The BlockGenerator class is used to generate a block based on the weights of the rules.
     * If there are multiple rules, a random block will be selected based on the weights.
     */
    public static class BlockGenerator {
        /**
         * The caller's varargs array is stored as given, without a copy.
         */
        private final BlockWeightedRule[] blocks;
        private final boolean isRandom;
        private final float totalWeight;

        @Contract(pure = true)
        public BlockGenerator(@NotNull BlockWeightedRule... blocks) {
            this.blocks = blocks;
            // With a single rule, getBlock skips the random draw and returns that rule's block
            // directly.
            this.isRandom = blocks.length > 1;
            float totalWeight = 0;

            for (BlockWeightedRule block : blocks) {
                totalWeight += block.weight();
            }

            // A tolerance of 0.001 absorbs float rounding in sums such as 0.9 + 0.05 + 0.04 +
            // 0.01. An empty rule list sums to 0, so it also throws here.
            if (Math.abs(totalWeight - 1.0f) > 0.001f)
                throw new IllegalArgumentException("The weights of the BlockWeightedRule must sum to 1.0 but are "
                        + totalWeight);

            // The stored sum is within 0.001 of 1, and it scales the random draw in getBlock.
            this.totalWeight = totalWeight;
        }

        public class_2248 getBlock() {
            if (this.isRandom) {
                // Math.random gives a value in [0, 1), so rand lies in [0, totalWeight).
                float rand = (float) Math.random() * this.totalWeight;
                float cumulativeWeight = 0.0f;

                for(BlockWeightedRule block : this.blocks) {
                    cumulativeWeight += block.weight();
                    // The first rule whose running total reaches rand wins. With weights 0.6, 0.2,
                    // 0.18, 0.02 and rand 0.75, the running total is 0.6 (no match) and then 0.8,
                    // so the second rule is chosen.
                    if (rand <= cumulativeWeight) {
                        return block.block();
                    }
                }
            }

            // Serves single-rule generators. It is also the fallback if float rounding leaves rand
            // above the final running total, and in that case the first rule's block is returned.
            return this.blocks[0].block();
        }
    }

    /**
     * weight is this block's share of its generator's total, and all weights in one generator must
     * sum to 1.
     */
    public record BlockWeightedRule(class_2248 block, float weight) { }
}
