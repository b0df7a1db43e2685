// Stand-in of the Bukkit API and of the server behind it.
package org.bukkit;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();

    public void addWorld(World world){
        worlds.put(world.getName(), world);
    }

    public World getWorld(String name){
        return worlds.get(name);
    }

    public void addPlayer(Player player){
        players.put(player.getName(), player);
    }

    public Player getPlayer(String name){
        return players.get(name);
    }

    public Player[] getOnlinePlayers(){
        return players.values().toArray(new Player[0]);
    }

    // Loads the plug-in whose plugin.yml the loader finds: creates its main class and enables it.
    public void loadPlugin(ClassLoader loader) throws Exception{
        Map<String, Object> yml;
        try(InputStream in = loader.getResource("plugin.yml").openStream()){
            yml = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        for(Object command : ((Map<?, ?>) yml.get("commands")).keySet()){
            commands.put((String) command, plugin);
        }
    }

    // Hands a command line such as "rtp 50" to the plug-in that declares it; false if none does.
    public boolean dispatchCommand(CommandSender sender, String line){
        String[] words = line.trim().split("\\s+");
        JavaPlugin plugin = commands.get(words[0]);
        if(plugin == null){
            return false;
        }
        plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
