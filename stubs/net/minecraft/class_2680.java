// Stand-in for the game (Minecraft 1.21.1): a block state, its block and the fluid state in it.
// getFluidState is the official name of method_26227, which the Forge and NeoForge code calls.
package net.minecraft;

public record class_2680(class_2248 block, class_3610 fluid) {
    public class_2248 method_26204() {
        return block;
    }

    public class_3610 method_26227() {
        return fluid;
    }

    public class_3610 getFluidState() {
        return fluid;
    }
}
