// Stand-in for the game (Minecraft 1.21.1): the kinds of resource; server data is read from data/.
package net.minecraft;

public enum class_3264 {
    field_14190
}
