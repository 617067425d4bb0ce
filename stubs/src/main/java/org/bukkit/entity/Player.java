// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender, Entity {
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final List<String> messages = new ArrayList<>();
    private Location location;
    private Location compassTarget;

    /** A player who joins stands at the location, with the compass on the world's spawn. */
    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
        compassTarget = getWorld().getSpawnLocation();
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.world();
    }

    public Location getCompassTarget() {
        return compassTarget;
    }

    public void setCompassTarget(Location compassTarget) {
        this.compassTarget = compassTarget;
    }

    /** What this player has been told, in order. */
    public List<String> getMessages() {
        return messages;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + " <- " + message.replaceAll("\u00A7.", ""));
    }

    public boolean performCommand(String command) {
        return getServer().dispatch(this, command);
    }

    /** The other online players of this world inside the box that reaches x, y and z blocks from this player. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Player other : getServer().getOnlinePlayers()) {
            Location at = other.getLocation();
            if (other != this && at.world() == getWorld() && Math.abs(at.x() - location.x()) <= x
                    && Math.abs(at.y() - location.y()) <= y && Math.abs(at.z() - location.z()) <= z) {
                near.add(other);
            }
        }
        return near;
    }
}
