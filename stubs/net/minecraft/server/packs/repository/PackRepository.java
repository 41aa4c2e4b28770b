// Stand-in for Minecraft's PackRepository: folder packs.
package net.minecraft.server.packs.repository;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class PackRepository {
    private final File directory;
    private final Set<String> selected = new LinkedHashSet<>();

    public PackRepository(File directory) {
        this.directory = directory;
    }

    private boolean isAvailable(String id) {
        return id.startsWith("file/") && new File(directory, id.substring(5) + "/pack.mcmeta").isFile();
    }

    public void reload() {
        // Only drops unavailable selections; Minecraft's reload also rescans sources for new
        // packs.
        selected.removeIf(id -> !isAvailable(id));
    }

    public boolean addPack(String id) {
        return isAvailable(id) && selected.add(id);
    }

    public Collection<String> getSelectedIds() {
        return selected;
    }
}
