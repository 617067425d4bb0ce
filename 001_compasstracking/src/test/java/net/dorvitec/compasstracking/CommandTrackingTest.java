/*
 * Exercises the /track command by having alice type lines through the server set up in PluginTest,
 * then checking the colour-stripped replies she gets and where her compass points. Each test
 * starts fresh with alice at x 100 and bob at x 110 (both on z 100), and every compass on the
 * world spawn at 0, 64, 0. So a compass still on the spawn after a command shows that the command
 * left it alone.
 */
package net.dorvitec.compasstracking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class CommandTrackingTest extends PluginTest {

    @Test
    void typedTrackReachesThePluginAndTrackHelpGivesTheSameHelp() {
        List<String> help = type("/track");
        // Plain /track answers with seven help lines: a header at index 0 and the player line at
        // index 4.
        assertEquals(7, help.size());
        assertEquals("---  CompassTracking Help  ----", help.get(0));
        assertEquals("|  /track player [name] |", help.get(4));
        // The whole list must match, so /track help may not add, drop or reorder a line.
        assertEquals(help, type("/track help"));
    }

    @Test
    void coordsPointAtXAndZWithY64() {
        assertEquals(List.of(PREFIX + "You have set your compass to X:10, Z:-20"), type("/track coords 10 -20"));
        // Only x and z come from the command; the height of the target is always 64.
        assertEquals(new Location(world, 10, 64, -20), alice.getCompassTarget());
    }

    @Test
    void playerPointsWhereThatPlayerStandsNow() {
        Location there = bob.getLocation();
        assertEquals(List.of(PREFIX + "You have successfully set your compass point to bob"), type("/track player bob"));
        // Bob moves after the command but the compass keeps his old spot, so the target is a
        // snapshot taken once, not a live track.
        bob.teleport(new Location(world, 0, 64, 0));
        assertEquals(there, alice.getCompassTarget());
    }

    @Test
    void resetPointsAtTheWorldSpawn() {
        type("/track coords 10 -20");
        assertEquals(List.of(PREFIX + "Your compass point has been reset!"), type("/track reset"));
        assertEquals(world.getSpawnLocation(), alice.getCompassTarget());
    }

    @Test
    void nearbyPointsOnceAtTheNearestPlayer() {
        // Carol is 50 blocks from alice and bob is 10, so the nearest player is bob.
        join("carol", 150);
        assertEquals(List.of(PREFIX + "You have successfully set your compass point to bob"), type("/track nearby"));
        // An extra word after nearby changes nothing in the reply.
        assertEquals(List.of(PREFIX + "You have successfully set your compass point to bob"), type("/track nearby x"));
        assertEquals(bob.getLocation(), alice.getCompassTarget());
    }

    @Test
    void theConsoleOnlyLogs() {
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(logged, new SimpleFormatter());
        server.getLogger().addHandler(handler);
        server.dispatch(server.getConsoleSender(), "track coords 10 -20");
        // StreamHandler buffers its output, so without the flush the captured text could still be
        // empty.
        handler.flush();
        // The logger is shared across tests, so the handler is removed before any assertion can
        // fail and leave it attached.
        server.getLogger().removeHandler(handler);
        assertTrue(logged.toString().contains("INFO: [CompassTracking] Track commands can only be used by players!"));
        assertEquals(List.of(), alice.getMessages());
        assertEquals(List.of(), bob.getMessages());
    }

    @Test
    void wrongFormsGetTheirHintAndLeaveTheCompass() {
        // Each wrong form is paired with its hint; an unknown subcommand with one word asks for
        // /track help, while two or three words ask for /track [help].
        Map.of("/track coords", "Incorrect usage! Type /track coords [x] [z]",
                "/track coords 10", "Incorrect usage! Type /track coords [x] [z]",
                "/track coords 10 2.5", "Incorrect usage! Type /track coords [x] [z]",
                "/track player", "Incorrect usage! Type /track player [name]",
                "/track player nobody", "That player may be offline.",
                "/track north", "Incorrect usage! Type /track help for help.",
                "/track north 10", "Incorrect usage! Type /track [help] for help.",
                "/track north 10 -20", "Incorrect usage! Type /track [help] for help.",
                "/track coords 10 -20 5", "Incorrect usage! Type /track [help] for help.")
                .forEach((command, hint) -> {
                    // The command is passed as the failure message, so a failing case names its
                    // own input, whatever order Map.of gives.
                    assertEquals(List.of(PREFIX + hint), type(command), command);
                    assertEquals(world.getSpawnLocation(), alice.getCompassTarget(), command);
                });
    }
}
