/*
 * Plugin entry point: enabling logs a line and binds a new CommandTracking to the track command;
 * disabling only logs.
 */
package net.dorvitec.compasstracking;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerTracking extends JavaPlugin {

    public void onEnable() {
        getLogger().info("CompassTracker has been enabled!");
        Bukkit.getServer().getPluginCommand("track").setExecutor(new CommandTracking());
    }

    public void onDisable() {
        getLogger().info("CompassTracker has been disabled.");
    }

}
