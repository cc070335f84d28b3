// Stand-in for the game and its loaders' start: starts the mod as the named loader does, runs one data reload, then
// fires the fluid-place event where flowing lava over the given blocks meets water, and prints what came out.
package launcher;

import com.calvovel.bettercobstgen.common.Shared;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3695;
import net.minecraft.class_7923;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class Launcher {
    private static final List<String> LOADERS = List.of("forge", "neoforge", "fabric");

    private final String loader;

    /** Starts the mod as the named loader does. */
    public Launcher(String loader) throws Exception {
        this.loader = loader;
        switch (loader) {
            case "forge" -> new com.calvovel.bettercobstgen.forge.Main(new FMLJavaModLoadingContext());
            case "neoforge" -> new com.calvovel.bettercobblestonegenerator.neoforge.Main(BusBuilder.builder().build(), new ModContainer());
            case "fabric" -> {
                try (var reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"))) {
                    // Only the first main entrypoint, as a plain string, is run; Fabric Loader
                    // runs every listed one and also accepts object entries.
                    var main = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints")
                            .getAsJsonArray("main").get(0).getAsString();
                    ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
                }
            }
            default -> throw new IllegalArgumentException("Unknown loader " + loader);
        }
    }

    /** Posts an event to the mod; Forge hands it to the static handlers of the class marked EventBusSubscriber. */
    private <T extends Event> T post(T event) throws ReflectiveOperationException {
        if (loader.equals("neoforge")) return NeoForge.EVENT_BUS.post(event);
        var subscriber = com.calvovel.bettercobstgen.forge.Main.class;
        var marked = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
        if (!loader.equals("forge") || marked == null || marked.bus() != Mod.EventBusSubscriber.Bus.FORGE) return event;
        var handlers = Arrays.stream(subscriber.getMethods())
                .filter(m -> Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)
                        && m.getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing((Method m) -> m.getAnnotation(SubscribeEvent.class).priority()))
                .toList();
        for (var handler : handlers) handler.invoke(null, event);
        return event;
    }

    /** One data reload with every listener that the mod added, over the mod's own resources and then the packs. */
    public void reload(List<Path> packs) throws Exception {
        var listeners = loader.equals("fabric") ? ResourceManagerHelper.get(class_3264.field_14190).getListeners()
                : post(loader.equals("forge") ? new net.minecraftforge.event.AddReloadListenerEvent() : new AddReloadListenerEvent()).getListeners();
        var folders = new ArrayList<Path>();
        // Unlike the game, no vanilla data and no other mod's resources take part: only the folder
        // this code was loaded from and the given packs.
        folders.add(Path.of(Shared.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        folders.addAll(packs);
        reload(listeners, folders);
    }

    /** Runs the listeners' reload as the game does: each prepares, waits until all have, then applies; waits for all. */
    public static void reload(List<class_3302> listeners, List<Path> folders) {
        var allPrepared = new CompletableFuture<Void>();
        var waiting = new AtomicInteger(listeners.size());
        var barrier = new class_3302.class_4045() {
            @Override
            public <T> CompletableFuture<T> method_18352(T prepared) {
                if (waiting.decrementAndGet() == 0) allPrepared.complete(null);
                return allPrepared.thenApply(done -> prepared);
            }
        };
        var manager = new class_3300(folders);
        var profiler = new class_3695() { };
        // Both phases run on the common pool; the game runs the apply phase on its main thread.
        Executor executor = ForkJoinPool.commonPool();
        CompletableFuture.allOf(listeners.stream()
                .map(listener -> listener.method_25931(barrier, manager, profiler, profiler, executor, executor))
                .toArray(CompletableFuture[]::new)).join();
    }

    /** Places the blocks top down under pos, lava at pos (flowing, or a source) and water beside it. */
    public static Level world(class_2338 pos, boolean source, List<class_2248> below) {
        var level = new Level();
        for (int i = 0; i < below.size(); i++) level.method_8501(pos.method_10087(i + 1), below.get(i).method_9564());
        level.method_8501(pos, source ? class_2246.field_10164.method_9564()
                : new class_2680(class_2246.field_10164, new class_3610(class_3486.field_15518, false)));
        level.method_8501(pos.method_10093(class_2350.field_11043), class_2246.field_10382.method_9564());
        return level;
    }

    /** Fires the fluid-place event as the game does for the state at pos; returns the block that the game then places. */
    public class_2248 place(Level level, class_2338 pos, class_2680 newState) throws ReflectiveOperationException {
        var original = level.method_8320(pos);
        var event = loader.equals("forge") ? new net.minecraftforge.event.level.BlockEvent.FluidPlaceBlockEvent(level, pos, original, newState)
                : new BlockEvent.FluidPlaceBlockEvent(level, pos, original, newState);
        return post(event).getNewState().method_26204();
    }

    public static void main(String[] args) throws Exception {
        var blocks = new ArrayList<class_2248>();
        var packs = new ArrayList<Path>();
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--pack") && i + 1 < args.length) packs.add(Path.of(args[++i]));
            else blocks.add(class_7923.field_41175.method_10223(class_2960.method_60654(args[i])));
        }
        if (blocks.isEmpty() || !LOADERS.contains(args[0])) {
            System.out.println("Usage: (forge | neoforge | fabric) BLOCK_ID... [--pack DIR]...");
            System.out.println("  BLOCK_ID: the blocks under the lava, top down; DIR: a data pack folder, read after the mod's own data");
            return;
        }
        var launcher = new Launcher(args[0]);
        launcher.reload(packs);
        var pos = new class_2338(0, 64, 0);
        if (args[0].equals("fabric")) {
            System.out.println("Generator loaded for " + blocks.getFirst() + ": " + (Shared.getBlockFromGeneratorRules(blocks.getFirst()) != null));
            return;
        }
        var counts = new TreeMap<String, Integer>();
        var flowing = world(pos, false, blocks);
        for (int i = 0; i < 1000; i++) counts.merge(launcher.place(flowing, pos, class_2246.field_10445.method_9564()).toString(), 1, Integer::sum);
        counts.forEach((id, count) -> System.out.println(id + " " + count));
        System.out.println("Lava source: " + launcher.place(world(pos, true, blocks), pos, class_2246.field_10540.method_9564()));
    }
}
