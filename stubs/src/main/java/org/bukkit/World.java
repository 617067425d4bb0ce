// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit;

public class World {
    private final Location spawn;

    public World(double x, double y, double z) {
        spawn = new Location(this, x, y, z);
    }

    public Location getSpawnLocation() {
        return spawn;
    }
}
