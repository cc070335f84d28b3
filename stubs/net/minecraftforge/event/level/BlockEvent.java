// Stand-in for the Forge loader: the event the game fires when a fluid places a block (as NeoForge's, which came from it).
package net.minecraftforge.event.level;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEvent {
    public static class FluidPlaceBlockEvent extends net.neoforged.neoforge.event.level.BlockEvent.FluidPlaceBlockEvent {
        public FluidPlaceBlockEvent(class_1937 level, class_2338 pos, class_2680 originalState, class_2680 newState) {
            super(level, pos, originalState, newState);
        }
    }
}
