/*
 * Handles the /track command, which points the sending player's compass at the world spawn, a
 * coordinate, a named player or the nearest player, and records automatic tracking pairs in the
 * shared PlayerTracking.autotracks map. onCommand picks a branch first by the number of arguments
 * and then by the first argument's keyword, compared without regard to case. The same instance
 * also listens for quits and drops each map entry whose tracked target is leaving, while the
 * repeating task in PlayerTracking reads the map to refresh compass targets.
 */
package net.dorvitec.compasstracking;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * One object serves as both command executor and event listener, and the plugin class registers it
 * in both roles.
 */
public class CommandTracking implements CommandExecutor, Listener {
	
	/**
	 * Used only when a non-player, such as the console, runs the command.
	 */
	Logger log = Bukkit.getLogger();

	/**
	 * Branches by args.length: 0 shows help, 1 handles every keyword except nearby, 1 or 2 handles
	 * nearby, player and autotrack, 3 handles coords, and anything longer gets the usage hint; a
	 * non-player sender only produces a console log line.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		//Track Command
        if (cmd.getName().equalsIgnoreCase("track")) {
        
        //If Player, do everything below.
       
        	if(sender instanceof Player) {
        	
        	Player player = (Player) sender;
            
            // No arguments lists the subcommands; /track help also ends up here.
            if (args.length == 0) {
                player.sendMessage(ChatColor.DARK_RED + "--- " + ChatColor.GREEN + " CompassTracking Help " + ChatColor.DARK_RED + " ----");
                player.sendMessage(ChatColor.DARK_RED + "|" + ChatColor.DARK_GREEN + "  /track coords    " + ChatColor.DARK_RED + "|");
                player.sendMessage(ChatColor.DARK_RED + "|" + ChatColor.DARK_GREEN + "  /track help     " + ChatColor.DARK_RED + "|");
                player.sendMessage(ChatColor.DARK_RED + "|" + ChatColor.DARK_GREEN + "  /track nearby    " + ChatColor.DARK_RED + "|");
                player.sendMessage(ChatColor.DARK_RED + "|" + ChatColor.DARK_GREEN + "  /track player [name] " + ChatColor.DARK_RED + "|");
                player.sendMessage(ChatColor.DARK_RED + "|" + ChatColor.DARK_GREEN + "  /track reset     " + ChatColor.DARK_RED + "|");
                player.sendMessage(ChatColor.DARK_RED + "--- " + ChatColor.GREEN + " CompassTracking Help " + ChatColor.DARK_RED + " ----");
                } 
            
            //If they type /track with a single argument other than nearby - do everything below.
            
            
            else if (args.length == 1 && !args[0].equalsIgnoreCase("nearby")) {
            
                // A lone coords keyword has neither number, so only the usage hint is sent.
                if (args[0].equalsIgnoreCase("coords")) {
                  player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track coords [x] [z]");
                } 
                
                else if (args[0].equalsIgnoreCase("help")) {
                	//Shows Help
                    player.performCommand("track");
                }
                
                else if (args[0].equalsIgnoreCase("player")) {
                	//Prompts player to type name
                	player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track player [name]");
                }
                
                else if (args[0].equalsIgnoreCase("reset")) {
                    // Reset uses the spawn of whichever world the player is in at the time, not of
                    // one fixed world.
                    Location loc = player.getWorld().getSpawnLocation();
                    player.setCompassTarget(loc);
                    player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Your compass point has been reset!");
                }
                
                else {
                	//If other things except for the above were put, then this happens.
                	player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track help for help.");
                }
            }
            
            else if (args.length == 1 || args.length == 2) {
            	// Single arguments other than nearby were handled above, so player and autotrack
            	// arrive here with exactly two arguments and args[1] exists; coords with one
            	// number still lacks z and gets the hint.
            	if (args[0].equalsIgnoreCase("coords")) {
                    player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track coords [x] [z]");
                }
                
                else if (args[0].equalsIgnoreCase("nearby")) {
                    
                    // Reached as /track nearby, with or without a second argument, which is not read.
                    // The search box grows from 0 to 199 blocks horizontally and is always 64 blocks
                    // vertically. The search stops at the first player found, so the compass
                    // points at the nearest one.
                    for (int i = 0; i < 200; i++) {
                        // The x and z values are half-sizes, so at i = 10 the box spans 20 blocks
                        // each way around the player; the player itself is not in the list, and if
                        // no player turns up by i = 199 the loop ends without sending any message.
                        List < Entity > near = player.getNearbyEntities(i, 64, i);
                        for (Entity entity: near) {
                            if (entity.getType().equals(EntityType.PLAYER)) {
                                Player targetplayer = (Player) entity;
                                Location loc = targetplayer.getLocation();
                                player.setCompassTarget(loc);
                                player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] You have successfully set your compass point to " + targetplayer.getDisplayName());
                                // Returning here stops both loops at the first player in the
                                // smallest box that holds one; inside that box the list order
                                // decides which player is picked.
                                return true;
                            }
                            
                        }
                    }
                }
                
                else if (args[0].equalsIgnoreCase("player")) {
                    //If they type in /track player, then it does this

                    if (sender.getServer().getPlayer(args[1]) != null) {
                        //If the player they typed in is online, then it does this
                        Player targetplayer = sender.getServer().getPlayer(args[1]);
                        // The compass gets the fixed point where the target stands now, so later
                        // movement is not followed; only autotrack pairs are refreshed.
                        Location loc = targetplayer.getLocation();
                        player.setCompassTarget(loc);

                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] You have successfully set your compass point to " + targetplayer.getDisplayName());
                    } else {
                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] That player may be offline.");
                    }

                }
                
                else if (args[0].equalsIgnoreCase("autotrack")) {
                	//Registers the named online player as this player's automatic compass target.
                	if (Bukkit.getPlayer(args[1]) != null) {
                		// Keyed by the tracker, so a new autotrack replaces that tracker's
                		// previous target while one target may have many trackers; success sends
                		// no message, and the compass changes on the next run of the repeating
                		// task.
                		PlayerTracking.autotracks.put(player.getUniqueId(), Bukkit.getPlayer(args[1]).getUniqueId());
                	
                	} else {
                		player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Player is not online, or is typed incorrectly.");
                	}
                	
                    
                }
                
                else {
                	player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track [help] for help.");
                }
                
            }
            
            else if (args.length == 3) {
            //If they type /track coords [x] [z], then it does this.
            	if (args[0].equalsIgnoreCase("coords")) {
                    //Uses the given x and z with a fixed y of 64
                    World world = player.getWorld();
                    // parseInt accepts only whole numbers within int range, so input like "10.5"
                    // throws NumberFormatException and gets the usage hint.
                    try {
                        int x = Integer.parseInt(args[1]);
                        int y = 64;
                        int z = Integer.parseInt(args[2]);

                        // For /track coords 100 -250 this builds the point x 100, y 64, z -250 in
                        // the player's current world.
                        Location loc = new Location(world, x, y, z);
                        player.setCompassTarget(loc);
                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] You have set your compass to X:" + x + ", Z:" + z);
                    } catch (NumberFormatException e) {
                        player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track coords [x] [z]");
                    }
                } else {
                	player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track [help] for help.");
                }
            }
            
            else {
            	player.sendMessage("[" + ChatColor.GREEN + "CompassTracking" + ChatColor.RESET + "] Incorrect usage! Type /track [help] for help.");
            }
            
            
        } 
        else {
        	//Prints Message to console
            log.info("[CompassTracking] Track commands can only be used by players!");
        }
        
        	
        	} 
        	
      // Returning true on every path keeps Bukkit from printing the command's own usage text.
      return true;
	
	}

	
	   /**
	    * Receives quit events because PlayerTracking.onEnable registers this instance as a
	    * listener.
	    */
	   @EventHandler
	    public void onQuit(PlayerQuitEvent e) {
	        UUID loggingOutPlayer = e.getPlayer().getUniqueId();
	        // Removal goes through the iterator, since removing from the map directly inside the
	        // loop would throw ConcurrentModificationException.
	        for (Iterator<Map.Entry<UUID, UUID>> it = PlayerTracking.autotracks.entrySet().iterator(); it.hasNext();) {
	            Map.Entry<UUID, UUID> ids = it.next();
	            // Only entries whose value, the tracked target, matches are dropped; entries where
	            // the quitting player is the tracker stay in the map and are skipped by the
	            // repeating task while that player is offline.
	            if (ids.getValue().equals(loggingOutPlayer)) {
	                it.remove();
	            }
	        }

	    }

}
