// Stand-in for the game (Minecraft 1.21.1): a fluid block, whose default state holds its fluid as a source.
package net.minecraft;

import java.util.List;

public class class_2404 extends class_2248 {
    public static final List<class_2350> field_34006 = List.of(class_2350.field_11033, class_2350.field_11035,
            class_2350.field_11043, class_2350.field_11034, class_2350.field_11039);

    class_2404(String id, class_6862 fluid) {
        super(id, new class_3610(fluid, true));
    }
}
