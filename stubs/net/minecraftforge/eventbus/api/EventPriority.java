// Stand-in for the Forge loader: handler priorities, in the order they run.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    NORMAL, LOWEST
}
