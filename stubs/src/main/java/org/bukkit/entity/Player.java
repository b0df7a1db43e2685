// Stand-in of the Bukkit API.
// Messages and teleports are also printed, as a server's console would show them.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender{
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final Set<String> permissions;
    private Location location;

    public Player(String name, Location location, String... permissions){
        this.name = name;
        this.location = location;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    public String getName(){
        return name;
    }

    public World getWorld(){
        return location.getWorld();
    }

    public Location getLocation(){
        return location;
    }

    /**
     * Matches only the exact names passed in; Bukkit also applies op status and permission
     * defaults.
     */
    public boolean hasPermission(String permission){
        return permissions.contains(permission);
    }

    public void sendMessage(String message){
        messages.add(message);
        System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
    }

    /**
     * Returns nothing here; Bukkit's teleport returns a boolean.
     */
    public void teleport(Location location){
        this.location = location;
        System.out.println(name + " -> " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
    }
}
