// Stand-in for the game (Minecraft 1.21.1): a defaulted registry, where an id that names no entry gives the default one, or nothing when asked for an optional.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();
    private final class_2960 defaultId;

    class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    void register(class_2960 id, T entry) {
        entries.put(id, entry);
    }

    public T method_10223(class_2960 id) {
        return entries.getOrDefault(id, entries.get(defaultId));
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }
}
