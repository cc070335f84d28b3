// Stand-in for the game (Minecraft 1.21.1): the built-in registries; only the block registry, which defaults to air.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_2960.method_60654("air"));

    static {
        // Reading a block loads class_2246, whose blocks register themselves here.
        Object loaded = class_2246.field_10124;
    }
}
