/*
 * Turns the track command into compass targets for the player who runs it. onCommand is the single
 * entry point and picks one target: the spawn of the player's world, another player's current
 * location, the nearest player found by a widening box search, or typed x and z at a fixed height.
 * Each setting branch calls setCompassTarget and replies with a prefixed chat message, while help
 * and badly shaped input only send text. No state is kept between calls, so each call works from
 * the sender's current world and position.
 */
package net.dorvitec.compasstracking;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Handles /track for players only: the subcommand is chosen by the argument count first and the
 * first argument second, matched case-insensitively; nearby takes one or two arguments.
 */
public class CommandTracking implements CommandExecutor {
    /**
     * Shared server logger under the name Minecraft, used only for the non-player sender case, so
     * that message goes to the server log rather than back to the sender.
     */
    Logger log = Logger.getLogger("Minecraft");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("track")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                // A bare /track prints the help box; /track help reaches the same text by
                // re-running this command with no arguments.
                if (args.length == 0) {
                    player.sendMessage(ChatColor.DARK_RED + "--- " + ChatColor.GREEN + " CompassTracking Help " + ChatColor.DARK_RED + " ----");
                    player.sendMessage(ChatColor.DARK_RED + "|" + ChatColor.DARK_GREEN + "  /track coords    " + ChatColor.DARK_RED + "|");
                    player.sendMessage(ChatColor.DARK_RED + "|" + ChatColor.DARK_GREEN + "  /track help     " + ChatColor.DARK_RED + "|");
                    player.sendMessage(ChatColor.DARK_RED + "|" + ChatColor.DARK_GREEN + "  /track nearby    " + ChatColor.DARK_RED + "|");
                    player.sendMessage(ChatColor.DARK_RED + "|" + ChatColor.DARK_GREEN + "  /track player [name] " + ChatColor.DARK_RED + "|");
                    player.sendMessage(ChatColor.DARK_RED + "|" + ChatColor.DARK_GREEN + "  /track reset     " + ChatColor.DARK_RED + "|");
                    player.sendMessage(ChatColor.DARK_RED + "--- " + ChatColor.GREEN + " CompassTracking Help " + ChatColor.DARK_RED + " ----");
                } else if (args.length == 1 && !args[0].equalsIgnoreCase("nearby")) {
                    // Any single word reaching here is not nearby; coords and player need more
                    // words, so they only get their usage text.
                    if (args[0].equalsIgnoreCase("coords")) {
                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track coords [x] [z]");
                    } else if (args[0].equalsIgnoreCase("help")) {
                        // Re-dispatches as a bare /track, which lands in the zero-argument branch
                        // above.
                        player.performCommand("track");
                    } else if (args[0].equalsIgnoreCase("player")) {
                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track player [name]");
                    } else if (args[0].equalsIgnoreCase("reset")) {
                        // Uses the spawn of the player's current world, so the result depends on
                        // which world they stand in.
                        Location loc = player
                                .getWorld()
                                .getSpawnLocation();
                        player.setCompassTarget(loc);
                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Your compass point has been reset!");
                    } else {
                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track help for help.");
                    }
                } else if (args.length == 1 || args.length == 2) {
                    // Reached with nearby alone or with any two words. For example, /track coords
                    // 100 still lacks z and is refused here.
                    if (args[0].equalsIgnoreCase("coords")) {
                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track coords [x] [z]");
                    } else if (args[0].equalsIgnoreCase("nearby")) {
                        // search with a growing radius around the player, stopping at the first
                        // radius that holds a player; a second word after nearby is not read
                        for (int i = 0; i < 200; i++) {
                            // The box reaches i blocks along x and z but always 64 up and down,
                            // and Bukkit leaves the caller out of the list. For example, someone a
                            // few blocks east but 100 blocks below is never found, because the
                            // vertical reach stays 64.
                            List<Entity> near = player.getNearbyEntities(i, 64, i);
                            for (Entity entity : near) {
                                if (entity.getType().equals(EntityType.PLAYER)) {
                                    Player targetplayer = (Player) entity;
                                    Location loc = targetplayer.getLocation();
                                    player.setCompassTarget(loc);
                                    player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] You have successfully set your compass point to " + targetplayer.getDisplayName());
                                    // Returning here ends both loops at the first player in the
                                    // list, so when several fall inside the same radius, list
                                    // order decides which one wins.
                                    return true;
                                }
                            }
                        }
                    } else if (args[0].equalsIgnoreCase("player")) {
                        // Only two-word input gets here, because a one-word player is caught
                        // earlier, so args[1] always exists; null means no online match.
                        if (sender.getServer()
                                .getPlayer(args[1]) != null) {
                            Player targetplayer = sender.getServer()
                                    .getPlayer(args[1]);
                            // The target is the location at this moment and does not move when
                            // that player moves later.
                            Location loc = targetplayer.getLocation();
                            player.setCompassTarget(loc);
                            player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] You have successfully set your compass point to " + targetplayer.getDisplayName());
                        } else {
                            player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] That player may be offline.");
                        }
                    } else {
                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track [help] for help.");
                    }
                } else if (args.length == 3) {
                    // Three words are valid only as coords x z; anything else of that length gets
                    // the general hint.
                    if (args[0].equalsIgnoreCase("coords")) {
                        World world = player.getWorld();
                        // A non-integer x or z makes parseInt throw NumberFormatException before
                        // any target is set, and the player gets the usage hint.
                        try {
                            int x = Integer.parseInt(args[1]);
                            // Height is fixed and only x and z come from the command. For example,
                            // /track coords 100 -20 gives Location(world, 100, 64, -20).
                            int y = 64;
                            int z = Integer.parseInt(args[2]);
                            Location loc = new Location(world, x, y, z);
                            player.setCompassTarget(loc);
                            player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] You have set your compass to X:" + x + ", Z:" + z);
                        } catch (NumberFormatException e) {
                            player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track coords [x] [z]");
                        }
                    } else {
                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track [help] for help.");
                    }
                } else {
                    // Four or more words end here, for example /track coords 1 2 3.
                    player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track [help] for help.");
                }


            } else {
                // Console and other non-player senders get no reply of their own; only this log
                // line is written.
                log.info("[CompassTracking] Track commands can only be used by players!");
            }
        }
        // Returning true on every path marks the command as handled, so Bukkit never prints the
        // usage text from the plugin description.
        return true;
    }
}
