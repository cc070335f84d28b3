// Stand-in for the game (Minecraft 1.21.1): a reload listener, which prepares, waits at the barrier, then applies.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface class_3302 {
    CompletableFuture<Void> method_25931(class_4045 preparationBarrier, class_3300 resourceManager, class_3695 prepareProfiler,
                                         class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor);

    interface class_4045 {
        <T> CompletableFuture<T> method_18352(T prepared);
    }
}
