/*
 * Forge entry point that swaps the block formed when lava meets another fluid for the one chosen
 * by Shared.handleSpreadLiquid, and registers a data-pack reload listener. Handlers are static and
 * subscribed on the Forge bus through the class annotation.
 */
package com.calvovel.bettercobstgen.forge;

import com.calvovel.bettercobstgen.common.Shared;
import com.calvovel.bettercobstgen.common.data.CobstgenPackListener;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.jetbrains.annotations.NotNull;

@Mod("bettercobstgen")
@Mod.EventBusSubscriber(modid = "bettercobstgen", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Main {

    public Main(@NotNull FMLJavaModLoadingContext ctx) {
    }

    /**
     * Lowest priority makes this handler run after the others, so its new state is the last one
     * set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFluidPlaceBlockEvent(BlockEvent.@NotNull FluidPlaceBlockEvent event) {
        // Only placements whose original block held lava are handled.
        if (!event.getOriginalState().getFluidState().is(FluidTags.LAVA)) {
            return;
        }

        var newState = Shared.handleSpreadLiquid((Level) event.getLevel(), event.getPos());
        // Null leaves the event's placed block unchanged.
        if (newState == null) {
            return;
        }

        event.setNewState(newState);
    }

    @SubscribeEvent
    public static void onReloadListener(@NotNull AddReloadListenerEvent event) {
        event.addListener(new CobstgenPackListener());
    }
}
