// Stand-in for the NeoForge loader: the event the game fires when a fluid places a block, whose new state it then places.
package net.neoforged.neoforge.event.level;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.neoforged.bus.api.Event;

public class BlockEvent extends Event {
    /**
     * Unlike NeoForge's event, which listeners can cancel to stop the placement, this stub cannot
     * be cancelled.
     */
    public static class FluidPlaceBlockEvent extends BlockEvent {
        private final class_1937 level;
        private final class_2338 pos;
        private final class_2680 originalState;
        private class_2680 newState;

        public FluidPlaceBlockEvent(class_1937 level, class_2338 pos, class_2680 originalState, class_2680 newState) {
            this.level = level;
            this.pos = pos;
            this.originalState = originalState;
            this.newState = newState;
        }

        public class_1937 getLevel() {
            return level;
        }

        public class_2338 getPos() {
            return pos;
        }

        public class_2680 getOriginalState() {
            return originalState;
        }

        public class_2680 getNewState() {
            return newState;
        }

        public void setNewState(class_2680 newState) {
            this.newState = newState;
        }
    }
}
