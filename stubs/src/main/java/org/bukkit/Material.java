// Stand-in of the Bukkit API.
package org.bukkit;

public enum Material{
    AIR, STONE, STATIONARY_WATER, STATIONARY_LAVA
}
