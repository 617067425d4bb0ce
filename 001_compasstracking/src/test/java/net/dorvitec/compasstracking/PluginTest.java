package net.dorvitec.compasstracking;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Enables the plug-in as the stand-in server loads it from plugin.yml, with alice online and bob
 * 10 blocks from her. Shared by the tests of both parts.
 */
abstract class PluginTest {
    static final String PREFIX = "[CompassTracking] ";

    final World world = new World(0, 64, 0);
    final Server server = new Server(world);
    Player alice;
    Player bob;

    @BeforeEach
    void start() throws Exception {
        server.load(getClass().getClassLoader());
        alice = join("alice", 100);
        bob = join("bob", 110);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    Player join(String name, double x) {
        return server.join(name, new Location(world, x, 64, 100));
    }

    /** Alice types the command; gives what she is told by it, without colours. */
    List<String> type(String command) {
        alice.getMessages().clear();
        server.dispatch(alice, command);
        return alice.getMessages().stream().map(message -> message.replaceAll("\u00A7.", "")).toList();
    }
}
