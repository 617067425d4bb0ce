/*
 * Tests /track autotrack, which keeps re-pointing a tracker's compass at a named player. Each test
 * lets 20 ticks (one second) pass so the repeating task runs. Entries are looked up in
 * PlayerTracking.autotracks under the tracker's UUID.
 */
package net.dorvitec.compasstracking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class AutotrackTest extends PluginTest {

    @Test
    void theCompassFollowsTheTargetEverySecondUntilAnotherAutotrack() {
        Player carol = join("carol", 150);
        type("/track autotrack bob");
        bob.teleport(new Location(world, 0, 64, 0));
        server.getScheduler().tick(20);
        assertEquals(bob.getLocation(), alice.getCompassTarget());
        // A second autotrack replaces the first, so after the next second the compass follows
        // carol even though bob moved.
        type("/track autotrack carol");
        bob.teleport(new Location(world, 5, 64, 5));
        server.getScheduler().tick(20);
        assertEquals(carol.getLocation(), alice.getCompassTarget());
    }

    @Test
    void anOfflineNameIsNotTracked() {
        assertEquals(List.of(PREFIX + "Player is not online, or is typed incorrectly."), type("/track autotrack nobody"));
        // A failed lookup must add no entry for alice.
        assertFalse(PlayerTracking.autotracks.containsKey(alice.getUniqueId()));
    }

    @Test
    void aTargetsQuitDropsItsEntryAndAnOfflineTrackerIsSkipped() throws Exception {
        Player carol = join("carol", 150);
        type("/track autotrack bob");
        server.dispatch(carol, "/track autotrack alice");
        // Carol tracks alice and alice tracks bob, so alice quitting is both a target leaving and
        // a tracker leaving.
        server.quit(alice);
        assertFalse(PlayerTracking.autotracks.containsKey(carol.getUniqueId()));
        assertTrue(PlayerTracking.autotracks.containsKey(alice.getUniqueId()));
        server.getScheduler().tick(20);
        // No tick ran before the quit and alice's entry is skipped once she is offline, so both
        // compasses stay on the spawn.
        assertEquals(world.getSpawnLocation(), alice.getCompassTarget());
        assertEquals(world.getSpawnLocation(), carol.getCompassTarget());
    }
}
