// Stand-in for the game (Minecraft 1.21.1): a fluid state, by the tag of its fluid, source or flowing.
// is is the official name of method_15767, which the Forge and NeoForge code calls.
package net.minecraft;

public record class_3610(class_6862 fluid, boolean source) {
    public static final class_3610 EMPTY = new class_3610(null, false);

    public boolean method_15767(class_6862 tag) {
        return tag.equals(fluid);
    }

    public boolean is(class_6862 tag) {
        return method_15767(tag);
    }

    public boolean method_15771() {
        return source;
    }
}
