/*
 * Implements a reload hook whose single method hands each reload to
 * Shared.completableReloadGenerator and returns that future unchanged.
 */
package com.calvovel.bettercobstgen.common.data;

import com.calvovel.bettercobstgen.common.Shared;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import lombok.extern.slf4j.Slf4j;

import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;

import org.jetbrains.annotations.NotNull;

/**
 * Lombok generates the static log field here, which is passed to the shared generator.
 */
@Slf4j
public class CobstgenPackListener implements class_3302 {

    @NotNull
    @Override
    public CompletableFuture<Void> method_25931(@NotNull class_3302.class_4045 preparationBarrier, @NotNull class_3300 resourceManager,
                                                @NotNull class_3695 prepareProfiler, @NotNull class_3695 applyProfiler, @NotNull Executor prepareExecutor,
                                                @NotNull Executor applyExecutor) {
        // Only the barrier, resource manager and prepare executor are forwarded; both profilers
        // and the apply executor go unused.
        return Shared.completableReloadGenerator(log, preparationBarrier, resourceManager, prepareExecutor);
    }
}
