// Stand-in for the game (Minecraft 1.21.1): a fluid tag.
package net.minecraft;

public record class_6862(class_2960 id) {
}
