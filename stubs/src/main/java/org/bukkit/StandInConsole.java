// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.entity.Player;

/** Starts a server with the plug-in jar named in args[0] and takes one action a line from standard input. */
public final class StandInConsole {
    private static final String ACTIONS = "join NAME X Y Z | move NAME X Y Z | NAME /COMMAND | quit NAME"
            + " | console COMMAND | tick N | compass NAME | stop";

    private StandInConsole() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s %4$s] %5$s%n");
        Server server = new Server(new World(0, 64, 0));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInConsole.class.getClassLoader()));
        System.out.println("Actions: " + ACTIONS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split(" +", 2);
            try {
                act(server, words[0], words.length > 1 ? words[1] : "");
            } catch (Exception e) {
                System.out.println("Internal error running '" + line.trim() + "': " + e);
            }
        }
        server.stop();
    }

    private static void act(Server server, String action, String rest) throws Exception {
        String[] words = rest.split(" +");
        Player player = server.getPlayer(words[0]);
        if (action.equals("join")) {
            server.join(words[0], at(server, words));
        } else if (action.equals("move") && player != null) {
            player.teleport(at(server, words));
        } else if (action.equals("quit") && player != null) {
            server.quit(player);
        } else if (action.equals("console")) {
            server.dispatch(server.getConsoleSender(), rest);
        } else if (action.equals("tick")) {
            server.getScheduler().tick(Integer.parseInt(words[0]));
        } else if (action.equals("compass") && player != null) {
            Location target = player.getCompassTarget();
            System.out.println(player.getName() + "'s compass points at " + target.x() + ", " + target.y() + ", " + target.z());
        } else if (server.getPlayer(action) != null && rest.startsWith("/")) {
            server.dispatch(server.getPlayer(action), rest);
        } else {
            System.out.println("No such action or player online. Actions: " + ACTIONS);
        }
    }

    private static Location at(Server server, String[] words) {
        return new Location(server.getWorld(), Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
    }
}
