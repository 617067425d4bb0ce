// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit.entity;

public enum EntityType {
    PLAYER
}
