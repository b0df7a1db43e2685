// Stand-in of the Bukkit API.
// A flat world: AIR above the ground height, the ground material at and below it.
package org.bukkit;

import org.bukkit.block.Block;

public class World{
    public enum Environment{ NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private final Material ground;
    private final int groundHeight;

    public World(String name, Environment environment, Material ground, int groundHeight){
        this.name = name;
        this.environment = environment;
        this.ground = ground;
        this.groundHeight = groundHeight;
    }

    public String getName(){
        return name;
    }

    public Environment getEnvironment(){
        return environment;
    }

    public Location getSpawnLocation(){
        return new Location(this, 0.5, groundHeight + 1, 0.5);
    }

    public Block getBlockAt(Location location){
        return new Block(Math.floor(location.getY()) <= groundHeight ? ground : Material.AIR);
    }
}
