// Stand-in for the game (Minecraft 1.21.1): one resource, a file of a data pack folder.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public record class_3298(Path file) {
    public InputStream method_14482() throws IOException {
        return Files.newInputStream(file);
    }
}
