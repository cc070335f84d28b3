/*
 * Hooks into Fabric resource reloading under a fixed identifier and hands each reload to the
 * shared generator-reload routine, whose future Fabric waits on.
 */
package com.calvovel.bettercobstgen.fabric;

import com.calvovel.bettercobstgen.common.Shared;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import lombok.extern.slf4j.Slf4j;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;

import org.jetbrains.annotations.NotNull;

@Slf4j
class CobstgenPackListener implements IdentifiableResourceReloadListener {

    /**
     * Fabric identifies this listener by this value, including when ordering it against other
     * listeners.
     */
    public static final class_2960 ID  = class_2960.method_43902("bettercobstgen", "reload_listener");

    @Override
    public class_2960 getFabricId() {
        return ID;
    }

    @Override
    public @NotNull CompletableFuture<Void> method_25931(class_3302.class_4045 preparationBarrier, class_3300 resourceManager, class_3695 prepareProfiler, class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
        // Only the barrier, resource manager and prepare executor are passed on; the profilers and
        // apply executor are not.
        return Shared.completableReloadGenerator(log, preparationBarrier, resourceManager, prepareExecutor);
    }

}
