// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public abstract class JavaPlugin {
    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
