// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
