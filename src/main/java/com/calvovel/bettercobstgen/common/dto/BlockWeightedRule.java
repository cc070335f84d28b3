/*
 * Pairs a resolved block with the weight used to choose it.
 */
package com.calvovel.bettercobstgen.common.dto;

import net.minecraft.class_2248;

public record BlockWeightedRule(class_2248 block, float weight) {
}
