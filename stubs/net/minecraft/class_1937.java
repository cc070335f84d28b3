// Stand-in for the game (Minecraft 1.21.1): the world, a block state per position, air where nothing was placed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    public void method_8501(class_2338 pos, class_2680 state) {
        states.put(pos, state);
    }
}
