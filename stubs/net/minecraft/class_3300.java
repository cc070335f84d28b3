// Stand-in for the game (Minecraft 1.21.1): the resource manager over data pack folders, later folders over earlier ones.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class class_3300 {
    private final List<Path> packs;

    public class_3300(List<Path> packs) {
        this.packs = packs;
    }

    /** Finds data/NAMESPACE/STARTING_PATH/** in each pack, keyed NAMESPACE:STARTING_PATH/FILE. */
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> filter) {
        // Sorted by namespace, then path here; the game's TreeMap of resources orders ids by path
        // first, then namespace.
        var found = new TreeMap<class_2960, class_3298>(Comparator.comparing(class_2960::toString));
        for (var pack : packs) {
            if (!Files.isDirectory(pack.resolve("data"))) continue;
            try (var namespaces = Files.list(pack.resolve("data"))) {
                for (var namespace : namespaces.toList()) {
                    var folder = namespace.resolve(startingPath);
                    if (!Files.isDirectory(folder)) continue;
                    try (var files = Files.walk(folder)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            var path = startingPath + "/" + folder.relativize(file).toString().replace('\\', '/');
                            var id = class_2960.method_43902(namespace.getFileName().toString(), path);
                            if (id != null && filter.test(id)) found.put(id, new class_3298(file));
                        });
                    }
                }
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return found;
    }
}
