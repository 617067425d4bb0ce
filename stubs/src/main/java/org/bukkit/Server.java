// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** Holds one world and its online players, and runs one plug-in's commands, events and tasks. */
public class Server {
    private final World world;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = message -> getLogger().info(message);
    private JavaPlugin plugin;

    public Server(World world) {
        this.world = world;
    }

    /** Reads plugin.yml from the loader, registers its commands, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name.toLowerCase(), new PluginCommand(name));
        }
        Bukkit.setServer(this);
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public World getWorld() {
        return world;
    }

    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public Player join(String name, Location location) {
        Player player = new Player(name, location);
        players.put(player.getUniqueId(), player);
        return player;
    }

    /** Tells the listeners that the player quits; after that the player is offline. */
    public void quit(Player player) throws ReflectiveOperationException {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public Player getPlayer(String name) {
        return players.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Runs a command line, with or without its slash, as the sender typed it. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
