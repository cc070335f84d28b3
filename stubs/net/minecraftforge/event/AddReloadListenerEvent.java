// Stand-in for the Forge loader: posted before a data reload, to gather the mods' reload listeners (as NeoForge's, which came from it).
package net.minecraftforge.event;

public class AddReloadListenerEvent extends net.neoforged.neoforge.event.AddReloadListenerEvent {
}
