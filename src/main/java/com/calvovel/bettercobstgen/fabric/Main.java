package com.calvovel.bettercobstgen.fabric;

import net.fabricmc.api.ModInitializer;

public class Main implements ModInitializer {

    /**
     * Fabric calls this at startup, and it registers nothing.
     */
    @Override
    public void onInitialize() {
    }
}
