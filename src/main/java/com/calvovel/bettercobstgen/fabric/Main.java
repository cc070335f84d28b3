package com.calvovel.bettercobstgen.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_3264;

public class Main implements ModInitializer {

    /**
     * Fabric calls this at startup; it registers the pack listener for server data.
     */
    @Override
    public void onInitialize() {
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new CobstgenPackListener());
    }
}
