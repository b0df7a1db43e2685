/*
 * Handles the rtp command by picking a random spot around a player and dropping them onto the
 * first non-air block found from the top there. onCommand hands player senders to randomtp.
 * randomtp reads an optional first argument as either an online player to move or a numeric range,
 * and refuses the Nether and the End. It then gets X and Z from randomLocation and scans down from
 * height 256 with isAirAt until it reaches a block that is not air. Stationary lava or water at
 * that point discards the spot and draws a new one, up to nine times for each liquid. No state is
 * kept between commands, and each random draw makes its own Random.
 */
package me.evdeza.omni_TP;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Commands extends JavaPlugin{
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Console senders and other command names return false, so Bukkit shows the command's
        // usage. A player running rtp always gets true, even when permission is missing or the
        // teleport fails.
        if(sender instanceof Player && cmd.getName().equalsIgnoreCase("rtp")){
            randomtp((Player) sender, args);
            return true;
        }
        return false;
    }

    public static void randomtp(Player player, String[] args){

        // Without rtp.all the method ends silently, with no message to the sender.
        if(player.hasPermission("rtp.all")){

            boolean canTeleport = true;
            Player playerTeleporting = player;
            // Zero arguments and two or more both move the sender, and with two or more,
            // randomLocation still reads args[0] as the range. Exactly one argument is either a
            // player name or a number.
            switch(args.length){
                case 0:
                    playerTeleporting = player;
                    break;
                case 1:
                    List<Player> plList = Arrays.asList(Bukkit.getOnlinePlayers());
                    // A name matching no online player falls through to the integer test. An
                    // argument that is neither, such as "bob", clears canTeleport and ends in the
                    // not-online message.
                    if(plList.contains(Bukkit.getPlayer(args[0]))){
                        playerTeleporting = Bukkit.getPlayer(args[0]);
                    }
                    else{//command passed was only numbers, player tele'ing used numbers only as range
                        try{
                            Integer.parseInt(args[0]);
                        } catch (NumberFormatException nfe){
                            canTeleport = false;
                        }
                    }
                    break;
                default:
                    break;
            }
            player.sendMessage(ChatColor.WHITE + "#" +
                    ChatColor.YELLOW + "#" +
                    ChatColor.GOLD + "#" +
                    ChatColor.RED + "#" +
                    ChatColor.DARK_RED + "#" +
                    ChatColor.RED + "#" +
                    ChatColor.GOLD + "#" +
                    ChatColor.YELLOW + "#" +
                    ChatColor.WHITE + "# " +
                    ChatColor.GOLD + "[" + ChatColor.DARK_RED + "Omni-Teleport" + ChatColor.GOLD + "] "  +
                    ChatColor.WHITE + "#" +
                    ChatColor.YELLOW + "#" +
                    ChatColor.GOLD + "#" +
                    ChatColor.RED + "#" +
                    ChatColor.DARK_RED + "#" +
                    ChatColor.RED + "#" +
                    ChatColor.GOLD + "#" +
                    ChatColor.YELLOW + "#" +
                    ChatColor.WHITE+ "#");
            // The dimension checks use the target's world and come before canTeleport, so the
            // Nether or End message is shown even when the argument was also bad.
            if(playerTeleporting.getWorld().getEnvironment().name() == "NETHER"){
                player.sendMessage(ChatColor.RED + "Cannot " + ChatColor.DARK_RED + "randomTP" + ChatColor.RED + " in the " +
                        ChatColor.DARK_RED + "Nether");
                canTeleport = false;
            }
            else if(playerTeleporting.getWorld().getEnvironment().name() == "THE_END"){
                player.sendMessage(ChatColor.RED + "Cannot " + ChatColor.DARK_RED + "randomTP" + ChatColor.RED + " in the " +
                        ChatColor.DARK_RED + "End");
                canTeleport = false;
            }
            else if(canTeleport) {
                player.sendMessage(ChatColor.RED + "Teleporting " + ChatColor.GOLD + playerTeleporting.getName() + ChatColor.RED + " to a random location");

                if(player != playerTeleporting){//send msg to both players if the player who used command isn't the player teleporting
                    playerTeleporting.sendMessage(ChatColor.WHITE + "#" +
                    ChatColor.YELLOW + "#" +
                    ChatColor.GOLD + "#" +
                    ChatColor.RED + "#" +
                    ChatColor.DARK_RED + "#" +
                    ChatColor.RED + "#" +
                    ChatColor.GOLD + "#" +
                    ChatColor.YELLOW + "#" +
                    ChatColor.WHITE + "# " +
                    ChatColor.GOLD + "[" + ChatColor.DARK_RED + "Omni-Teleport" + ChatColor.GOLD + "] "  +
                    ChatColor.WHITE + "#" +
                    ChatColor.YELLOW + "#" +
                    ChatColor.GOLD + "#" +
                    ChatColor.RED + "#" +
                    ChatColor.DARK_RED + "#" +
                    ChatColor.RED + "#" +
                    ChatColor.GOLD + "#" +
                    ChatColor.YELLOW + "#" +
                    ChatColor.WHITE+ "#");

                    playerTeleporting.sendMessage(ChatColor.RED + player.getName() + " has teleported you" + " to a random location");
                }
                // The Y from randomLocation is replaced at once; y mirrors the height being probed
                // so it can be reused after the loop.
                Location rl = randomLocation(playerTeleporting, args);
                rl.setY(256);
                int y = 256;
                int lavaCount = 0;
                int waterCount = 0;
                // Example: where the ground surface is at y=64, y falls from 256 to 64, isAirAt
                // turns false, and the player lands at 65. Each lava or water hit restarts at 256
                // on a fresh spot, and the loop stops as soon as either counter reaches 9, which
                // the checks below read back.
                while (isAirAt(rl) && lavaCount < 9 && waterCount < 9) { //keep looping until we get to the lowest air block at the random location
                    y--;
                    rl.setY(y);
                    String bl = rl.getBlock().getType().toString();

                    if (bl.equalsIgnoreCase(Material.STATIONARY_LAVA.toString())) {
                        //get a new random location and reset
                        rl = randomLocation(playerTeleporting, args);
                        rl.setY(256);
                        y = 256;
                        lavaCount++;
                    } else if (bl.equalsIgnoreCase(Material.STATIONARY_WATER.toString())) {
                        //get a new random location and reset
                        rl = randomLocation(playerTeleporting, args);
                        rl.setY(256);
                        y = 256;
                        waterCount++;
                    }
                }
                // Both counters can never be 9 together, because the loop exits as soon as one of
                // them reaches 9.
                if (lavaCount == 9) {
                    player.sendMessage(ChatColor.RED + "Too much " + ChatColor.DARK_RED + "Lava" + ChatColor.RED + " in the area");
                } else if (waterCount == 9) {
                    player.sendMessage(ChatColor.RED + "Too much " + ChatColor.DARK_RED + "Water" + ChatColor.RED + " in the area");
                } else { //teleport the player just above the block found
                    // y is the first non-air block found, so y + 1 stands on top of it. X and Z
                    // keep their half-block offset so the player lands mid-block.
                    rl.setY(y + 1);
                    playerTeleporting.teleport(rl);
                    player.sendMessage(ChatColor.RED + "Teleport successful" + ChatColor.GOLD + "!");
                }
            }
            else{
                // Reached only when canTeleport was cleared by an argument that is neither an
                // online player nor an integer.
                player.sendMessage(ChatColor.RED + "unable to teleport, player not online");
            }
        }
    }

    public static Location getPlayerLocation(Player player){

        return player.getLocation();
    }

    public static boolean isAirAt(Location location){
        // The world is looked up again by name through the server before the block is read.
        Block block = Bukkit.getServer().getWorld(location.getWorld().getName()).getBlockAt(location);
        // Only Material.AIR counts, so any other block, solid or not, ends the downward scan in
        // randomtp.
        if(block.getType().equals(Material.AIR)){
            return true;
        }
        return false;
    }

    public static Location randomLocation(Player player, String[] args){
        //range is the given number, default to 10,000
        int range = 0;
        // Only args[0] is read. When args[0] is an online player's name it fails to parse, so the
        // range falls back to 10000, as it does for a range below 1.
        if(args.length == 0){//no arg passed
            range = 10000;
        }
        else if(args.length >= 1){//arg passed should be a number
            //test to make sure arg is a number or not
            try {
                range = Integer.parseInt(args[0]);
            }catch(NumberFormatException nfe){
                range = 10000;
            }
            if(range < 1){
                range = 10000;
            }
        }
        // Each axis picks its sign separately, so the spot can fall in any of the four quadrants
        // around the player.
        int isNegativeX = new Random().nextInt(2); //1 -> negative, 0 -> positive
        int isNegativeZ = new Random().nextInt(2);

        // nextInt(range) gives 0 to range - 1, so the default range keeps each axis within 9999
        // blocks. The check above keeps range at least 1, which nextInt requires.
        int randX = new Random().nextInt(range);
        int randZ = new Random().nextInt(range);

        randX = Math.round(randX);
        randZ = Math.round(randZ);

        // The half-block offset takes the same sign as its axis, so the point moves further from
        // the player and sits in the middle of a block.
        double offX = 0.5;
        double offZ = 0.5;

        if(isNegativeX == 1){
            randX = -randX;
            offX = -offX;
        }
        if(isNegativeZ == 1){
            randZ = -randZ;
            offZ = -offZ;
        }
        // Example: a player at X 100.3 with randX 420 made negative gives 100 - 420 - 0.5 =
        // -320.5. Y is the player's rounded height, which randomtp overwrites.
        return new Location(player.getWorld(), Math.round(getPlayerLocation(player).getX()) + randX + offX, Math.round(getPlayerLocation(player).getY()),
                Math.round(getPlayerLocation(player).getZ()) + randZ + offZ);
    }

}
