// Stand-in for the NeoForge loader: what the loader hands to the mod's constructor beside the mod bus.
package net.neoforged.fml;

public class ModContainer {
}
