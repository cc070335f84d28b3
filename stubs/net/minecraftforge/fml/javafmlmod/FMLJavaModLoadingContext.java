// Stand-in for the Forge loader: what the loader hands to the mod's constructor.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
