// Stand-in for the game (Minecraft 1.21.1): the fluid tags.
package net.minecraft;

public class class_3486 {
    public static final class_6862 field_15517 = new class_6862(class_2960.method_60654("water"));
    public static final class_6862 field_15518 = new class_6862(class_2960.method_60654("lava"));
}
