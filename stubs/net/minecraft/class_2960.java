// Stand-in for the game (Minecraft 1.21.1): a resource id, namespace:path, with the game's allowed characters.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public record class_2960(String namespace, String path) {
    public static @Nullable class_2960 method_43902(String namespace, String path) {
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
    }

    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        var parsed = colon < 0 ? method_43902("minecraft", id) : method_43902(id.substring(0, colon), id.substring(colon + 1));
        // Throws IllegalArgumentException here; the game throws its own identifier exception, a
        // RuntimeException.
        if (parsed == null) throw new IllegalArgumentException("Non [a-z0-9_.-] character in id " + id);
        return parsed;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
