// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
