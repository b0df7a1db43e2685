// Stand-in of a server's console: loads the plug-in jars given, then reads the lines that README.md lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.entity.Player;

public class Console{
    public static void main(String[] args) throws Exception{
        Server server = new Server();
        Bukkit.setServer(server);
        for(String jar : args){
            server.loadPlugin(new URLClassLoader(new URL[]{new File(jar).toURI().toURL()}));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line = in.readLine(); line != null; line = in.readLine()){
            String[] words = line.trim().split("\\s+");
            if(words[0].isEmpty()){
                continue;
            }
            if(words[0].equals("world")){
                server.addWorld(new World(words[1], World.Environment.valueOf(words[2]), Material.valueOf(words[3]), Integer.parseInt(words[4])));
            }
            else if(words[0].equals("join")){
                server.addPlayer(new Player(words[1], server.getWorld(words[2]).getSpawnLocation(), Arrays.copyOfRange(words, 3, words.length)));
            }
            else if(!server.dispatchCommand(server.getPlayer(words[0]), line.trim().substring(words[0].length()).trim().substring(1))){
                System.out.println("Unknown command");
            }
        }
    }
}
