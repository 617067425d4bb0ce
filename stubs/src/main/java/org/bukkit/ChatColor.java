// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), DARK_RED('4'), GREEN('a'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
