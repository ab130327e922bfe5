/*
 * A Bukkit plugin lets players define explosive mine types from the item they hold, hand those
 * types out as items, record each placed mine by block position and blow it up when someone other
 * than its owner triggers it. config.yml holds the mine types, messages and item texts, while the
 * Mines configuration holds the placed mines in PlayerMines.yml. The lore line "§0Type: <name>"
 * written by CreateItem is what onPlaceBlock reads back to link a placed block to its type. The
 * block click, break and move handlers look up the same world and coordinate key and delete the
 * record once it fires. onEnable must finish loading the config before setCraft builds recipes
 * from it.
 */
package com.valrevio.faviorivarola.CustomMines;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and its only listener, so one instance holds the config, the mine
 * store and every handler.
 */
public class Main  extends JavaPlugin implements Listener{
	
	public void onEnable(){
			Bukkit.getConsoleSender().sendMessage("Custom Mines Enable");
			// Defaults are copied and saved only when config.yml is missing, so an existing file
			// is never overwritten at startup.
			File config = new File(getDataFolder() + File.separator + "config.yml");
			if (!config.exists()) {
				this.reloadConfig(); //config.yml generacion
				this.getConfig().options().copyDefaults(true);
				this.saveConfig();
						
				}	

			// Registering this instance is what routes block place, break, interact and move
			// events to the @EventHandler methods below.
			Bukkit.getPluginManager().registerEvents(this, this);

			// setCraft is called only here, so a type created later with /cm create gets no recipe
			// until the plugin is enabled again.
			setCraft();
		}
	
	public void onDisable(){
		Bukkit.getConsoleSender().sendMessage("Custom Mines Disable");
		
	}
	/**
	 * The argument counts are checked by separate if blocks, so at most one branch runs. It
	 * returns false for an unknown label or a console "give <name>", and true otherwise.
	 */
	public boolean onCommand(CommandSender s, Command cmd, String label,String[] args){
		CommandSender p = s;
		 if (label.equalsIgnoreCase("CustomMines") || label.equalsIgnoreCase("cm")){
			 if (args.length == 0) {
				 p.sendMessage("use /cm help");
				 
			 }
			 else if (args.length == 1){
				 
				 if (args[0].equalsIgnoreCase("help")){
					 s.sendMessage("§6*§a/cm create <name> <action> <radius>");
					 s.sendMessage("§6*§a/cm delete <name>");
					 s.sendMessage("§6*§a/cm list");
					 s.sendMessage("§6*§a/cm give <name>");
					 
					 return true;
				 }
				 else if (args[0].equalsIgnoreCase("list")) {
					 if (s.hasPermission("CustomMines.list")) {
						 // A non-null result is taken to mean the Mines section exists before its
						 // keys are listed.
						 if (getConfig().getString("Mines") != null){
						 s.sendMessage("§6====[§7Mines§6]====");
						 for (String minename : getConfig().getConfigurationSection("Mines").getKeys(false)){
						 s.sendMessage("§b" + minename);
						}
						 return true;
						 }
						 else {
							 sendM(p, getConfig().getString("messages.noExistMines"));
						 }
					 }
					 
				 }
			 }
			 if(args.length == 2) {
				 if (args[0].equalsIgnoreCase("give")){
				 if(s.hasPermission("CustomMines.give")){
					String mine = args[1];
					// A type exists when "Mines.<name>" is present in config.yml; names are
					// matched as typed.
					if (getConfig().getString("Mines." + mine) == null){
						sendM(p, getConfig().getString("messages.noExist"));
					}
					else if (!(p instanceof Player)) {
						// Only a player can receive the item for himself, so console use falls
						// back to the command usage.
						return false;
					}
					else {
					((Player) p).getInventory().addItem(CreateItem(mine));
					sendM(p, getConfig().getString("messages.giveMine").replace("<mine>", mine));
					}
				 }
				 }
				 else if (args[0].equalsIgnoreCase("delete")){
					 if (p.hasPermission("CustomMines.delete")){
						 String mine = args[1];
						 if (getConfig().getString("Mines." + mine) != null){
							 sendM(p, getConfig().getString("messages.deletedMine").replace("<mine>", mine));

							 // Setting the key to null removes the whole type section. Mines
							 // already placed stay in PlayerMines.yml, and the break handler then
							 // drops the block as it is.
							 getConfig().set("Mines." + mine, null );
							 saveConfig();
						 }
						 else {
							 sendM(p, getConfig().getString("messages.noExist"));				 
						 }
								 
					 }

				 }
			
			}
			 if (args.length == 3) {
				 if (args[0].equalsIgnoreCase("give")){
					
				 // The target must be online; for anyone else the command does nothing and still
				 // returns true.
				 if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(args[2]))){
					Player p2 = Bukkit.getPlayer(args[2]);

				 if(s.hasPermission("CustomMines.give")){
					String mine = args[1];
					 if (getConfig().getString("Mines." + mine) == null){
							
							sendM(s, getConfig().getString("messages.noExist"));
						}
						else {
				
						// The item goes to the target, and the giveMine message is also sent to
						// the target, not to the sender.
						p2.getInventory().addItem(CreateItem(mine));
						sendM(p2, getConfig().getString("messages.giveMine").replace("<mine>", mine ));
						}
					}
				  }	 
				 }

			 }
			
			 	 
			
			 if(args.length == 4){
				if (args[0].equalsIgnoreCase("create")){
				if(p.hasPermission("CustomMines.create")){
					if(getConfig().getString("Mines." + args[1]) != null){
						sendM(p, getConfig().getString("messages.alreadyExist"));
						
					}
					else {
						if(args[2].equalsIgnoreCase("leftclick") || args[2].equalsIgnoreCase("rightclick") || args[2].equalsIgnoreCase("breakblock")|| args[2].equalsIgnoreCase("step")){
							// Any string Integer.parseInt accepts passes, so "10" gives radius 10,
							// which is later used as the explosion power.
							if(isInteger(args[3])){
								// A console sender also gets the noItemHand message, since it has
								// no hand to take a material from.
								if(!(p instanceof Player) || ((Player) p).getItemInHand() == null || ((Player) p).getItemInHand().getType().equals(Material.AIR)){
									sendM(p, getConfig().getString("messages.noItemHand"));
								}
								else {
									
							// The default 3x3 pattern puts TNT ("t") in a cross and "X" in the
							// corners. setCraft turns "X" into empty slots, and the craft stays
							// off until craft.enable is set true.
							ArrayList<String> pattern = new ArrayList<String>();
									pattern.add("XtX");
									pattern.add("ttt");
									pattern.add("XtX");
									getConfig().set("Mines." + args[1] + ".action",args[2].toLowerCase());
									getConfig().set("Mines." + args[1] + ".material",  ((Player) p).getItemInHand().getType().name());
									getConfig().set("Mines." + args[1] + ".radius",  Integer.parseInt(args[3]));
									getConfig().set("Mines." + args[1] + ".craft.enable", false);
									getConfig().set("Mines." + args[1] + ".craft.pattern", pattern);
									getConfig().set("Mines." + args[1] + ".craft.ingredients.t", "TNT");
									
									// Saving and then reloading makes getConfig reflect the file
									// as written.
									saveConfig();
									reloadConfig();
									sendM(p, getConfig().getString("messages.mineCreated").replace("<mine>", args[1]));
								}
								
							}
							else {
								p.sendMessage("§cradius letters are not allowed");
							}
						}
						else {
							p.sendMessage("§cunknown action. §6Actions: §eleftclick§6, §erightclick§6, §ebreakblock§6, §estep§6");
						}
					}
				}
			}
			}
				
			 }
			 else {
				 return false;
			 }
			 
				
				return true;
			 } 
	
	/**
	 * Every "&" becomes "§", so "&aHi" is shown as green "Hi".
	 */
	public void sendM(CommandSender p, String message){
		p.sendMessage(message.replaceAll("&", "§"));
	}
	/**
	 * True when the whole string parses as an int, for example "-3" or "42". It is false for "4a"
	 * or an empty string.
	 */
	public static boolean isInteger(String s)
	{
		try { 
			Integer.parseInt(s); 
		} catch(NumberFormatException e) { 
		   return false; 
		} catch(NullPointerException e) {
		    return false;
		}
	
		return true;
	}
	/**
	 * A block counts as a mine when its item lore has the action text or a "§0Type: " line. The
	 * type name is taken from the latter.
	 */
	@EventHandler
	public void onPlaceBlock(BlockPlaceEvent e){
		Player p = e.getPlayer();
		ItemStack item = e.getItemInHand();
		ItemMeta itemm = item.getItemMeta();

		// Config texts such as actionText use "&" colour codes, so they are converted before being
		// compared with lore.
		String actionText = getConfig().getString("ItemConfig.actionText");
		if (itemm.getLore() != null){
		boolean isMine = false;
		String type = null;
	
		for (String text : itemm.getLore()){
			String Action = text.toLowerCase();
			// Removing the "<action>" placeholder leaves only the fixed part of the text. With an
			// action text "&7Action: <action>", any lore line containing "§7Action: " matches.
			if (Action.contains(actionText.replaceAll("&", "§").replaceAll("<action>",""))){
				isMine = true;
			}
			if (text.contains("§0Type: ") ){
				type = text.replaceAll("§0Type: ","");
				isMine = true;
				
			}
		}

		
		if (isMine && !e.isCancelled()){
			// Placed mines are keyed by world name and block coordinates
			String name =  "w" + p.getWorld().getName() +"x" + e.getBlockPlaced().getX() + "y" + e.getBlockPlaced().getY() + "z" + e.getBlockPlaced().getZ();
			// Radius and action are copied from the type when the mine is placed, so later edits
			// to the type leave placed mines unchanged.
			Mines.set("Mines." + name +".player", p.getName());
			Mines.set("Mines." + name +".radius",getConfig().getInt("Mines."+ type + ".radius"));
			Mines.set("Mines." + name +".action",getConfig().getString("Mines."+ type + ".action"));
			Mines.set("Mines." + name +".type",type);
			// The store is written to disk after every change, so placed mines persist across
			// restarts.
			saveMines();
			sendM(p,getConfig().getString("messages.mineInstalled"));
			}
		
	}
	


		
	}
	/**
	 * Sends the text to every online player.
	 */
	public void debug(String message){
		Bukkit.broadcastMessage(message);
	}
	@EventHandler
	public void onBreakBlock(BlockBreakEvent e){
		Player p = e.getPlayer();
		// This builds the same key as placement. A block at 10, 64, -5 in "world" gives
		// "wworldx10y64z-5".
		String name =  "w" + p.getWorld().getName() +"x" + e.getBlock().getX() + "y" + e.getBlock().getY() + "z" + e.getBlock().getZ();
		if (Mines.getString("Mines") != null){
			if (Mines.getString("Mines." + name) != null){

	 String PlayerName = Mines.getString("Mines." + name + ".player");
	 String action = Mines.getString("Mines." + name + ".action");
	 String type = Mines.getString("Mines." + name + ".type");
	 int radius = Mines.getInt("Mines." + name + ".radius");
	 
	 // The owner is matched without regard to case.
	 if(p.getName().equalsIgnoreCase(PlayerName)){
		 // When the owner breaks their own mine, the normal drops are replaced by the mine item,
		 // and the record is removed so it can be placed again. A type that was deleted has no
		 // item to give back, so the block drops as it is.
		 if (this.getConfig().getString("Mines." + type) != null) {
		 e.setDropItems(false);

		 e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), this.CreateItem(type));
		 }

		 Mines.set("Mines." + name, null);
		 saveMines();
		 sendM(p,getConfig().getString("messages.mineUninstalled"));
		 
	 }
	 else {
		 if(action.equalsIgnoreCase("breakblock")) {

				if (Bukkit.getPlayer(PlayerName) != null && Bukkit.getPlayer(PlayerName).isOnline()){
					sendM(Bukkit.getPlayer(PlayerName), getConfig().getString("messages.ownerMessage").replaceAll("<victim>", p.getName()));
					
				}
							 sendM(p , getConfig().getString("messages.victimMessage").replaceAll("<owner>", PlayerName)); 
							// The radius is used as the explosion power, and the two true flags
							// set fire and break blocks.
							p.getWorld().createExplosion(e.getBlock().getLocation(), radius, true, true);
		 }
		 // Whether it went off or was broken without going off, the mine is gone.
		 Mines.set("Mines." + name, null);
		 saveMines();
	 }
	
			}
		}

		
	}
	
	/**
	 * The item is built from the type's stored material name, radius and action. The last lore
	 * line carries the type name that onPlaceBlock parses back.
	 */
	public ItemStack CreateItem(String type){
		Material mat = Material.getMaterial(this.getConfig().getString("Mines."+ type + ".material"));
		int radius = this.getConfig().getInt("Mines."+ type + ".radius");
		String action = this.getConfig().getString("Mines."+ type + ".action");
		String radiusText =this.getConfig().getString("ItemConfig.radiusText");
		String actionText = this.getConfig().getString("ItemConfig.actionText");
		ItemStack item = new ItemStack(mat);
		ItemMeta itemm = item.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		lore.add("§8[§6Explosive Mine§8]");
		// This line holds only colour codes, so it shows as a blank spacer between the header and
		// the radius line.
		lore.add("§b§c §b§c");

		lore.add(radiusText.replaceAll("&", "§").replaceAll("<radius>", radius + ""));
		lore.add(actionText.replaceAll("&", "§").replaceAll("<action>", action + ""));
		// The type line is written in black, §0, so it is hard to see, and it must keep this exact
		// prefix for placement to work.
		lore.add("§0Type: " + type);
		
		itemm.setLore(lore);
		item.setItemMeta(itemm);
		
		
		return item;
	}
	  /**
	   * The path is relative to the server's working directory. Both fields are set when the
	   * plugin object is built, before onEnable. A missing file loads as an empty configuration.
	   */
	  File MinesFile = new File("plugins/CustomMines/PlayerMines.yml");
	   FileConfiguration Mines = YamlConfiguration.loadConfiguration(MinesFile);
	public void saveMines()
	{
	    try {
	    	// A failed save tells every online player "error" and prints the stack trace. Nothing
	    	// in memory is rolled back.
	    	Mines.save(MinesFile);
	    } catch (IOException e) {
	    	Bukkit.broadcastMessage("error");
	        e.printStackTrace();
	    }
	}
	@EventHandler
	public void interact(PlayerInteractEvent e){
		// Air clicks are skipped because they have no clicked block. That leaves block clicks and
		// PHYSICAL triggers such as pressure plates.
		if (!e.getAction().equals(Action.LEFT_CLICK_AIR) && !e.getAction().equals(Action.RIGHT_CLICK_AIR)){
			Player p = e.getPlayer();
			String name =  "w" + p.getWorld().getName() +"x" + e.getClickedBlock().getX() + "y" + e.getClickedBlock().getY() + "z" + e.getClickedBlock().getZ();
			if (Mines.getString("Mines") != null){
				if (Mines.getString("Mines." + name) != null){
					
			String PlayerName = Mines.getString("Mines." + name + ".player");
			 String action = Mines.getString("Mines." + name + ".action");
			int radius = Mines.getInt("Mines." + name + ".radius");

				// An owner who touches their own mine only gets the youOwner message, whatever the
				// action.
				if(!PlayerName.equalsIgnoreCase(p.getName())){
				
					if (e.getAction() == Action.LEFT_CLICK_BLOCK && action.toLowerCase().equalsIgnoreCase("LeftClick")) {

						if (Bukkit.getPlayer(PlayerName) != null && Bukkit.getPlayer(PlayerName).isOnline()){
							sendM(Bukkit.getPlayer(PlayerName), getConfig().getString("messages.ownerMessage").replaceAll("<victim>", p.getName()));
							
						}					e.getClickedBlock().setType(Material.AIR);
											 sendM(p , getConfig().getString("messages.victimMessage").replaceAll("<owner>", PlayerName)); 
						// The block is cleared first and the explosion is then made at its
						// location, with fire and block damage.
						p.getWorld().createExplosion(e.getClickedBlock().getLocation(), radius, true,true);
						Mines.set("Mines." + name, null);
						saveMines();						
								
			

						
						
					}
					if (e.getAction() == Action.RIGHT_CLICK_BLOCK  && action.toLowerCase().equalsIgnoreCase("RightClick")) {
						if (Bukkit.getPlayer(PlayerName) != null && Bukkit.getPlayer(PlayerName).isOnline()){
							sendM(Bukkit.getPlayer(PlayerName), getConfig().getString("messages.ownerMessage").replaceAll("<victim>", p.getName()));
							
						} 
						e.getClickedBlock().setType(Material.AIR);
																				
					sendM(p , getConfig().getString("messages.victimMessage").replaceAll("<owner>", PlayerName));

						p.getWorld().createExplosion(e.getClickedBlock().getLocation(), radius, true,true);
						Mines.set("Mines." + name, null);
						saveMines();						
						
						
					}
					
					// PHYSICAL is Bukkit's action for treading on blocks such as pressure plates.
					// A step mine can therefore fire here as well as from onPlayerMove.
					if (e.getAction() == Action.PHYSICAL && action.toLowerCase().equalsIgnoreCase("step") ) {
						if (Bukkit.getPlayer(PlayerName) != null && Bukkit.getPlayer(PlayerName).isOnline()){
							sendM(Bukkit.getPlayer(PlayerName), getConfig().getString("messages.ownerMessage").replaceAll("<victim>", p.getName()));
							
						}
				

					e.getClickedBlock().setType(Material.AIR);
			sendM(p , getConfig().getString("messages.victimMessage").replaceAll("<owner>", PlayerName)); 
					p.getWorld().createExplosion(e.getClickedBlock().getLocation(), radius, true,true);
					Mines.set("Mines." + name, null);
					saveMines();
					}
				
			}

				else {
					sendM(p, getConfig().getString("messages.youOwner"));
				}
		
			}
				}

		}
		
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		// The clone keeps setY from changing the event's own destination.
		Location l = e.getTo().clone();
		l.setY(e.getTo().getY() - 1.0d);
		
		// Only the block one below the destination is checked, and it must not be air.
		if(!l.getBlock().getType().equals(Material.AIR)){
			
			// The key takes X and Z from the destination and Y from the block below. Standing at y
			// 65 over a mine at y 64 matches "...y64...".
			String name =  "w" + p.getWorld().getName() +"x" + e.getTo().getBlockX() + "y" + l.getBlockY() + "z" + e.getTo().getBlockZ();
			if (Mines.getString("Mines") != null){
				if (Mines.getString("Mines." + name) != null){
					
			String PlayerName = Mines.getString("Mines." + name + ".player");
			String action = Mines.getString("Mines." + name + ".action");
			int radius = Mines.getInt("Mines." + name + ".radius");
					
						if(!PlayerName.equalsIgnoreCase(p.getName())){
							if(action.toLowerCase().equalsIgnoreCase("step")){
							if (Bukkit.getPlayer(PlayerName) != null && Bukkit.getPlayer(PlayerName).isOnline()){
								sendM(Bukkit.getPlayer(PlayerName), getConfig().getString("messages.ownerMessage").replaceAll("<victim>", p.getName()));
								
							}
					 sendM(p , getConfig().getString("messages.victimMessage").replaceAll("<owner>", PlayerName)); 
						// This explosion is centred on the player's destination, not on the mine
						// block, and the mine block itself is left in place.
						p.getWorld().createExplosion(e.getTo(), radius, true,true);
						Mines.set("Mines." + name, null);
						saveMines();
							}
							
						}
						// The owner is told once on stepping onto their own mine, not on every move.
						else if (e.getFrom().getBlockX() != e.getTo().getBlockX() || e.getFrom().getBlockY() != e.getTo().getBlockY() || e.getFrom().getBlockZ() != e.getTo().getBlockZ()) {
							sendM(p, getConfig().getString("messages.youOwner"));
						}
				
					}
						}

				}
		}
	
	/**
	 * A recipe is registered for each type whose craft section exists and whose craft.enable is
	 * true.
	 */
	public void setCraft(){
		if(this.getConfig().getString("Mines") != null) {
			for (String mineName : this.getConfig().getConfigurationSection("Mines").getKeys(false)){
				
				if (this.getConfig().getString("Mines." + mineName + ".craft") != null){
					if(this.getConfig().getBoolean("Mines." + mineName + ".craft.enable")){
						ItemStack item = CreateItem(mineName);
						ShapedRecipe ItemRecipe = new ShapedRecipe(item);
						
										List<String> pattern = this.getConfig().getStringList("Mines." + mineName + ".craft.pattern");
										// "X" marks an empty slot, and ShapedRecipe reads a space
										// as empty.
										String c1 = pattern.get(0).replaceAll("X"," ");
										String c2 = pattern.get(1).replaceAll("X"," ");
										String c3 =  pattern.get(2).replaceAll("X"," ");
										ItemRecipe.shape(new String[] { c1,  c2, c3});
										 
										  for (String word : this.getConfig().getConfigurationSection(("Mines." + mineName + ".craft.ingredients")).getKeys(false)){
										
										  // Each ingredient key's first character is its pattern
										  // symbol. Material.valueOf throws on a name that is not
										  // a Material, which stops the remaining types.
										  Material mat = Material.valueOf(this.getConfig().getString("Mines." + mineName + ".craft.ingredients." + word).toUpperCase());
										  char c = word.charAt(0);
										  ItemRecipe.setIngredient(c, mat);
									 
										  }
										  // Registering the recipe makes crafting it give the full
										  // mine item with its lore.
										  this.getServer().addRecipe(ItemRecipe);
					}
				}
				
			}
			
		}

		
	}
	
}
