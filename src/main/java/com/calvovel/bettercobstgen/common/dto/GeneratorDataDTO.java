/*
 * Parses one generator JSON object into a source block id and a list of rules, returning null
 * whenever the file should be ignored. deserialize reads both fields independently, so a file
 * missing both logs two warnings. Rules are parsed one by one through GeneratorRuleDataDTO and
 * invalid ones are dropped. The surviving list must be non-empty, and its weights must sum to 1
 * within 0.001.
 */
package com.calvovel.bettercobstgen.common.dto;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import lombok.Builder;

import net.minecraft.class_2960;
import net.minecraft.class_3518;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

@Builder
public record GeneratorDataDTO(class_2960 generatorId, String sourceBlockId,
                               List<GeneratorRuleDataDTO> generationRules) {

    @Nullable
    public static GeneratorDataDTO deserialize(@NotNull Logger log, @NotNull class_2960 key, @NotNull JsonObject object) {
        var sourceBlockId = deserializeSourceBlockId(log, key, object);
        var generationRules = deserializeGenerationRules(log, key, object);

        return sourceBlockId == null || generationRules == null ? null : GeneratorDataDTO.builder()
                .generatorId(key)
                .sourceBlockId(sourceBlockId)
                .generationRules(generationRules)
                .build();
    }

    @Nullable
    private static String deserializeSourceBlockId(@NotNull Logger log, @NotNull class_2960 key, @NotNull JsonObject object) {
        // has() only checks that the key exists; a value of the wrong type is left to the
        // class_3518 call below.
        if (!object.has("source_block_id")) {
            log.warn("Generator {} is missing required field \"source_block_id\". This generator will be ignored.", key);
            return null;
        }

        return class_3518.method_15265(object, "source_block_id");
    }

    @Nullable
    private static List<GeneratorRuleDataDTO> deserializeGenerationRules(@NotNull Logger log, @NotNull class_2960 key, @NotNull JsonObject object) {
        if (!object.has("generation_rules")) {
            log.warn("Generator {} is missing required field \"generation_rules\". This generator will be ignored.", key);
            return null;
        }

        var rulesArray = class_3518.method_15261(object, "generation_rules");
        var rules = new ArrayList<GeneratorRuleDataDTO>();

        // Each element goes through Gson's getAsJsonObject, so a non-object element throws instead
        // of being skipped, while a rule with missing fields is logged and skipped.
        for (var rule : rulesArray) {
            var result = GeneratorRuleDataDTO.deserialize(log, key, rule.getAsJsonObject());
            if (result != null) {
                rules.add(result);
            }
        }

        // Empty covers both an empty array and an array in which every rule was rejected.
        if (rules.isEmpty()) {
            log.warn(" The generator {} has an empty \"generation_rules\" list. This generator will be ignored.", key);
            return null;
        }

        // Runs after clamping in GeneratorRuleDataDTO, so a weight written as 1.4 counts here as
        // 1.0.
        if (hasInvalidWeights(rules)) {
            log.warn(" The generator {} has invalid rule weights: the sum of all weights must equal 1.0. This generator will be ignored.", key);
            return null;
        }

        return rules;
    }

    /**
     * Sums the float weights and allows 0.001 of slack for rounding: 0.3 + 0.3 + 0.4 passes, while
     * 0.5 + 0.4 gives 0.9, off by 0.1, and fails.
     */
    private static boolean hasInvalidWeights(@NotNull List<GeneratorRuleDataDTO> rules) {
        var sumWeight = rules.stream().map(GeneratorRuleDataDTO::weight).reduce(0f, Float::sum);
        return Math.abs(sumWeight - 1.0f) > 0.001f;
    }

    @Contract(pure = true)
    @Override
    public @NotNull String toString() {
        // Renders a multi-line form in which the rules list prints through the records' default
        // toString.
        return "GeneratorDataDTO {\n" +
                "  generatorId: \"" + generatorId + "\",\n" +
                "  sourceBlockId: \"" + sourceBlockId + "\",\n" +
                "  generationRules: " + generationRules + "\n" +
                '}';
    }
}
