/*
 * Chooses a block at random in proportion to each rule's weight. The constructor rejects weight
 * sets that do not sum to 1 within 0.001, and a single rule always yields its own block.
 */
package com.calvovel.bettercobstgen.common.generator;

import com.calvovel.bettercobstgen.common.dto.BlockWeightedRule;

import java.util.List;

import net.minecraft.class_2248;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class BlockGenerator {

    private final List<BlockWeightedRule> blocks;
    private final boolean isRandom;
    private final float totalWeight;

    @Contract(pure = true)
    public BlockGenerator(@NotNull List<BlockWeightedRule> blocks) {
        this.blocks = blocks;
        // An empty list sums to 0, so the check below rejects it.
        this.isRandom = blocks.size() > 1;

        float totalWeight = 0;
        for (BlockWeightedRule r: blocks) {
            totalWeight += r.weight();
        }

        if (Math.abs(totalWeight - 1) > 0.001F) {
            throw new IllegalArgumentException("The weights of the BlockWeightedRule must sum to 1.0 but are " + totalWeight);
        }

        this.totalWeight = totalWeight;
    }

    public class_2248 getBlock() {
        if (isRandom) {
            // Walks the running weight total until it reaches rand. With weights 0.7 and 0.3, rand
            // 0.8 passes 0.7 and stops at 1.0, giving the second block.
            float rand = (float) Math.random() * totalWeight;
            float cumulative = 0;
            for (BlockWeightedRule r: blocks) {
                cumulative += r.weight();
                if (rand <= cumulative) {
                    return r.block();
                }
            }
        }

        // Also catches float rounding that leaves rand just above the final total.
        return blocks.getFirst().block();
    }

}
