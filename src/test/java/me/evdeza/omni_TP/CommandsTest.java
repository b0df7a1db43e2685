/*
 * Runs the plug-in's rtp command through the stub server and checks where players land and what
 * they are told. Before each test a fresh server loads the plug-in from the plugin.yml on the test
 * class path, adds a stone overworld with ground at 64 and adds alice holding rtp.all. Each player
 * added through join is recorded in spawns with its starting Location, so refusals can prove by
 * identity that nobody moved.
 */
package me.evdeza.omni_TP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class CommandsTest{
    private static final String BANNER = "######### [Omni-Teleport] #########";
    private final Server server = new Server();
    /**
     * Holds each joined player's starting Location object; teleport replaces that object, so
     * assertSame against it shows whether a player moved.
     */
    private final Map<Player, Location> spawns = new HashMap<>();
    private World overworld;
    private Player alice;

    @Before
    public void start() throws Exception{
        Bukkit.setServer(server);
        // Registers the commands listed in plugin.yml; until this runs, dispatchCommand finds no
        // plug-in for rtp and returns false.
        server.loadPlugin(getClass().getClassLoader());
        overworld = world("overworld", World.Environment.NORMAL, Material.STONE);
        alice = join("alice", overworld, "rtp.all");
    }

    private World world(String name, World.Environment environment, Material ground){
        World world = new World(name, environment, ground, 64);
        server.addWorld(world);
        return world;
    }

    private Player join(String name, World world, String... permissions){
        Player player = new Player(name, world.getSpawnLocation(), permissions);
        server.addPlayer(player);
        spawns.put(player, player.getLocation());
        return player;
    }

    private static List<String> plain(Player player){
        // Strips each colour code, a section sign plus the character after it, so "§6Teleport
        // successful!" compares as "Teleport successful!".
        return player.messages.stream().map(m -> m.replaceAll("\u00a7.", "")).collect(Collectors.toList());
    }

    // The offset is taken from the spawn's rounded x and z (0.5 rounds to 1), and lands on a block centre.
    private static void assertLanded(Player player, int range){
        Location at = player.getLocation();
        // Every world built by world() has its ground at 64, so landing one block above it gives
        // 65.
        assertEquals(65, at.getY(), 0);
        for(double offset : new double[]{at.getX() - 1, at.getZ() - 1}){
            // With range 50, offsets up to 49.5 pass, which is the farthest block centre inside
            // the range.
            assertTrue(Math.abs(offset) <= range - 0.5);
            // A negative offset keeps its sign under %, so -3.5 % 1 is -0.5, hence the abs.
            assertEquals(0.5, Math.abs(offset % 1), 0);
        }
    }

    @Test
    public void rtpWithoutArgumentTeleportsTheSenderWithin10000(){
        server.dispatchCommand(alice, "rtp");
        assertLanded(alice, 10000);
        assertEquals(Arrays.asList(BANNER, "Teleporting alice to a random location", "Teleport successful!"), plain(alice));
    }

    @Test
    public void rtpWithANumberUsesItAsTheRange(){
        server.dispatchCommand(alice, "rtp 50");
        assertLanded(alice, 50);
        Player bob = join("bob", overworld, "rtp.all");
        server.dispatchCommand(bob, "rtp 0");
        // A range of 0 is checked against the default of 10000.
        assertLanded(bob, 10000);
    }

    @Test
    public void rtpWithAnOnlineNameTeleportsThatPlayer(){
        Player bob = join("bob", overworld);
        server.dispatchCommand(alice, "rtp bob");
        // alice still holds the same Location object, so she was not teleported herself.
        assertSame(spawns.get(alice), alice.getLocation());
        assertLanded(bob, 10000);
        assertEquals(Arrays.asList(BANNER, "alice has teleported you to a random location"), plain(bob));
    }

    private void assertRefused(Player sender, String command, String refusal){
        sender.messages.clear();
        server.dispatchCommand(sender, command);
        List<String> messages = plain(sender);
        // Only the last message is checked; null stands for no message at all, which is what fay
        // expects.
        assertEquals(refusal, messages.isEmpty() ? null : messages.get(messages.size() - 1));
        // Checks every player joined so far, including those added by earlier calls.
        spawns.forEach((player, spawn) -> assertSame(player.getName() + " moved", spawn, player.getLocation()));
    }

    @Test
    public void refusals(){
        join("bob", world("nether", World.Environment.NETHER, Material.STONE));
        join("carl", world("end", World.Environment.THE_END, Material.STONE));
        assertRefused(alice, "rtp bob", "Cannot randomTP in the Nether");
        assertRefused(alice, "rtp carl", "Cannot randomTP in the End");
        assertRefused(alice, "rtp nobody", "unable to teleport, player not online");
        assertRefused(join("dan", world("lava", World.Environment.NORMAL, Material.STATIONARY_LAVA), "rtp.all"), "rtp", "Too much Lava in the area");
        assertRefused(join("eve", world("sea", World.Environment.NORMAL, Material.STATIONARY_WATER), "rtp.all"), "rtp", "Too much Water in the area");
        // fay lacks rtp.all and expects neither a message nor a move.
        assertRefused(join("fay", overworld), "rtp", null);
    }
}
