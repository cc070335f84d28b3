/*
 * Hooks generator behaviour into NeoForge's game event bus when the mod is constructed: a lava
 * fluid-placement event may get its block swapped for a state chosen by Shared.handleSpreadLiquid,
 * and each data reload adds a CobstgenPackListener.
 */
package com.calvovel.bettercobblestonegenerator.neoforge;

import com.calvovel.bettercobstgen.common.Shared;
import com.calvovel.bettercobstgen.common.data.CobstgenPackListener;

import lombok.extern.slf4j.Slf4j;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.jetbrains.annotations.NotNull;

@Slf4j
@Mod("bettercobstgen")
@SuppressWarnings("unused")
public class Main {

    public Main(@NotNull IEventBus modBus, ModContainer modContainer) {
        // LOWEST priority runs this after higher-priority listeners, so a state it sets overrides
        // theirs.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, Main::onFluidPlaceBlockEvent);
        NeoForge.EVENT_BUS.addListener(Main::onReloadListener);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFluidPlaceBlockEvent(BlockEvent.@NotNull FluidPlaceBlockEvent event) {
        // Events whose original fluid is not lava keep their default block.
        if (!event.getOriginalState().getFluidState().is(FluidTags.LAVA)) return;
        var state = Shared.handleSpreadLiquid((Level) event.getLevel(), event.getPos());
        // A null result means no replacement applies, so the event's default state stays.
        if (state == null) return;
        event.setNewState(state);
    }

    @SubscribeEvent
    public static void onReloadListener(@NotNull AddReloadListenerEvent event) {
        event.addListener(new CobstgenPackListener());
    }

}
