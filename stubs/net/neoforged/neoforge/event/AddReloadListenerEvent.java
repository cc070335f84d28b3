// Stand-in for the NeoForge loader: posted before a data reload, to gather the mods' reload listeners.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3302;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<class_3302> listeners = new ArrayList<>();

    public void addListener(class_3302 listener) {
        listeners.add(listener);
    }

    public List<class_3302> getListeners() {
        return listeners;
    }
}
