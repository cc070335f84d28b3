// Stand-in for the game (Minecraft 1.21.1): the fluid tags under their official name, the same objects as class_3486.
package net.minecraft.tags;

import net.minecraft.class_3486;
import net.minecraft.class_6862;

public class FluidTags {
    public static final class_6862 LAVA = class_3486.field_15518;
}
