// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
}
