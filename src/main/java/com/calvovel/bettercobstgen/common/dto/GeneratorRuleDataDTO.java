/*
 * Parses one rule object into a block id string and a weight, returning null if either field is
 * missing. Both fields are read even when the first is absent, so each missing one gets its own
 * warning. Weights outside 0 to 1 are clamped with a warning rather than rejected.
 */
package com.calvovel.bettercobstgen.common.dto;

import com.google.gson.JsonObject;

import lombok.Builder;

import net.minecraft.class_2960;
import net.minecraft.class_3518;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

@Builder
public record GeneratorRuleDataDTO(String generatedBlockId, float weight) {

    @Nullable
    public static GeneratorRuleDataDTO deserialize(@NotNull Logger log, @NotNull class_2960 key, @NotNull JsonObject object) {
        var blockId = deserializeGeneratedBlockId(log, key, object);
        var weight = deserializeWeight(log, key, object);

        return blockId == null || weight == null ? null : builder()
                .generatedBlockId(blockId)
                .weight(weight)
                .build();
    }

    @Nullable
    private static String deserializeGeneratedBlockId(@NotNull Logger log, @NotNull class_2960 key, @NotNull JsonObject object) {
        if (!object.has("generated_block_id")) {
            log.warn("Rule for generator {} is missing required field \"generated_block_id\". This rule will be ignored.", key);
            return null;
        }
        return class_3518.method_15265(object, "generated_block_id");
    }

    @Nullable
    private static Float deserializeWeight(@NotNull Logger log, @NotNull class_2960 key, @NotNull JsonObject object) {
        if (!object.has("weight")) {
            log.warn("Rule for generator {} is missing required field \"weight\". This rule will be ignored.", key);
            return null;
        }

        var weight = class_3518.method_15259(object, "weight");

        // For example, 1.5 becomes 1 and -0.2 becomes 0; a rule clamped to 0 is kept but adds
        // nothing to the generator's weight sum.
        if (weight < 0 || weight > 1) {
            var correctedWeight = Math.min(Math.max(weight, 0), 1);
            log.warn("Rule for generator {} has an invalid \"weight\" value {}. It should be between 0 and 1. Using corrected value {}.", key, weight, correctedWeight);
            return correctedWeight;
        }

        return weight;
    }
}
