// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
