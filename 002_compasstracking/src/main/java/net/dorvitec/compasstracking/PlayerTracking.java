/*
 * Plugin entry point that wires one CommandTracking as the /track executor and quit listener, and
 * schedules a task that moves each tracker's compass to its target's current location.
 */
package net.dorvitec.compasstracking;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerTracking extends JavaPlugin {

	/**
	 * Tracker UUID to target UUID, written by commands and quits and read by the task below, all
	 * on the main server thread.
	 */
	public static HashMap<UUID, UUID> autotracks = new HashMap<UUID, UUID>();
	public static CommandTracking cmd;
	
	public void onEnable() {
		
		getLogger().info("CompassTracker has been enabled!");
		cmd = new CommandTracking();
		getServer().getPluginCommand("track").setExecutor(cmd);
		Bukkit.getPluginManager().registerEvents(cmd, this);
		
		// Delay 0 and period 20 ticks, so the refresh runs at once and then about once a second.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new BukkitRunnable(){
			@Override
			public void run() {
				for(Map.Entry<UUID, UUID> entry : autotracks.entrySet()) {
					Player tracker = Bukkit.getPlayer(entry.getKey());
					Player target = Bukkit.getPlayer(entry.getValue());
					// Skip pairs where either side is offline
					if (tracker != null && target != null) {
						tracker.setCompassTarget(target.getLocation());
					}
				}
			}
		}, 0, 20);
		
	}
	
	public void onDisable() {

		getLogger().info("CompassTracker has been disabled.");

	}
	
}
