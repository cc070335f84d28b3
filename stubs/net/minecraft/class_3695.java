// Stand-in for the game (Minecraft 1.21.1): a profiler, which the mod does not use.
package net.minecraft;

public interface class_3695 {
}
