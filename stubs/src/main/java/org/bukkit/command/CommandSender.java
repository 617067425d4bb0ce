// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);

    default Server getServer() {
        return Bukkit.getServer();
    }
}
