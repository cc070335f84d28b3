// Stand-in for Fabric API: the reload listeners registered for one kind of resource, one per id.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3302;

public class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);
    private final Map<class_2960, class_3302> listeners = new LinkedHashMap<>();

    public static ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        listeners.putIfAbsent(listener.getFabricId(), listener);
    }

    /**
     * Registration order here; Fabric API sorts listeners by declared dependencies and offers no
     * public getter.
     */
    public List<class_3302> getListeners() {
        return new ArrayList<>(listeners.values());
    }
}
