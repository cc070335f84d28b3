// Stand-in for the game (Minecraft 1.21.1): a block, registered under its id in the block registry.
package net.minecraft;

public class class_2248 {
    private final class_2960 id;
    private final class_2680 defaultState;

    class_2248(String id, class_3610 fluid) {
        this.id = class_2960.method_60654(id);
        this.defaultState = new class_2680(this, fluid);
        class_7923.field_41175.register(this.id, this);
    }

    class_2248(String id) {
        this(id, class_3610.EMPTY);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
