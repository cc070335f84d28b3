// Stand-in for the game (Minecraft 1.21.1): a block position.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10074() {
        return method_10087(1);
    }

    public class_2338 method_10087(int distance) {
        return new class_2338(x, y - distance, z);
    }

    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(x + direction.dx, y + direction.dy, z + direction.dz);
    }
}
