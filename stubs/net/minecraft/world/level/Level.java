// Stand-in for the game (Minecraft 1.21.1): the world under its official name, the same objects as class_1937.
package net.minecraft.world.level;

import net.minecraft.class_1937;

public class Level extends class_1937 {
}
