/*
 * Turns configured item types into explosive mines that players place as blocks and that blow up
 * when another player triggers them. Mine types live in the plugin config under Mines.<type> with
 * action, material and radius, written by the create command, and the give command turns a type
 * into a tagged item through CreateItem. Placing a tagged item records the block in a separate
 * PlayerMines.yml under a key built from world name and block coordinates. The break, interact and
 * move handlers rebuild that same key to find a placed mine, explode it for a non-owner and delete
 * its record, and each change to either file is saved at once.
 */
package com.valrevio.faviorivarola.CustomMines;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	//----------------------------------------------------
	//-----------------------Basic------------------------
	//----------------------------------------------------
	@Override
	public void onEnable(){
		Bukkit.getConsoleSender().sendMessage("Custom Mines Enable");
		// When no config.yml exists yet on disk, the defaults are copied into the live config and
		// written out, so the messages and ItemConfig keys read later are present; an existing
		// file is left as it is.
		File config = new File(getDataFolder()+ File.separator + "config.yml");
		if (!config.exists()){
			reloadConfig();
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
		// Registering this object as a listener is what makes the @EventHandler methods below
		// receive events at all.
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	@Override
	public void onDisable(){
		Bukkit.getConsoleSender().sendMessage("Custom Mines Disable");
	}
	//----------------------------------------------------
	//---------------------/CustomMines-------------------
	//--------------------------aliases-------------------
	//------------------------cm------------------------
	//-----/cm help - /cm create - /cm give - /cm list----
	//----------------------------------------------------
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { 
		// Dispatches on argument count: none prints a hint, one handles help and list, two handles
		// give and delete, four handles create, and any other count does nothing. A sender lacking
		// the permission gets no reply. Only give from a non-player returns false, so that is the
		// only case where Bukkit prints the command usage.
		CommandSender p = sender;
		if (label.equalsIgnoreCase("CustomMines") || label.equalsIgnoreCase("cm")){
			//----------------------------------------------------
			//----------------------/cm----------------------
			//----------------------------------------------------
			if (args.length==0){
				p.sendMessage("use /cm help");
			}else

				//----------------------------------------------------
				//--------------------/cm help--------------------
				//----------------------------------------------------
				if (args.length==1){
					if (args[0].equalsIgnoreCase("help")){
						p.sendMessage("§6*§a/cm create <name> <action> <radius>");
						p.sendMessage("§6*§a/cm delete <name>");
						p.sendMessage("§6*§a/cm list");
						p.sendMessage("§6*§a/cm give <name>");
						return true;
						//---------------------end-----------------------
					}else

						//----------------------------------------------------
						//--------------------/cm list--------------------
						//----------------------------------------------------
						if (args[0].equalsIgnoreCase("list")){
							if (p.hasPermission("CustomMines.list")){
								// getString on a path holding a section returns the section's text
								// form, so a non-null result serves as a test that at least one
								// mine type is stored.
								if (getConfig().getString("Mines")!=null){
									p.sendMessage("§6====[§7Mines§6]====");
									// getKeys(false) yields only the top-level type names, not
									// their action, material and radius children.
									for (String minename : getConfig().getConfigurationSection("Mines").getKeys(false)) {
										p.sendMessage("§b"+minename);
									}
									return true;
								}else{
									sendM(p, getConfig().getString("messages.noExistMines"));
								}
							}
						}
				//-------------------------end------------------------

				}else
					//----------------------------------------------------
					//-------------------/cm give *name*------------------
					//-----------------/cm delete *name*------------------
					//----------------------------------------------------
					if (args.length==2){
						if (args[0].equalsIgnoreCase("give")){
							if (p.hasPermission("CustomMines.give")){
								String mine=args[1];
								if (getConfig().getString("Mines."+mine)==null){
									sendM(p, getConfig().getString("messages.noExist"));
								}else if (!(p instanceof Player)){
									return false;
								}else{
									((Player) p).getInventory().addItem(CreateItem(mine));
									sendM(p, getConfig().getString("messages.giveMine").replace("<mine>", mine));
								}
							}

						}else
							if (args[0].equalsIgnoreCase("delete")){
								if (p.hasPermission("CustomMines.delete")){
									String mine=args[1];
									if (getConfig().getString("Mines."+mine)!=null){
										// Only the type is removed; mines already placed keep
										// their own copies of radius and action in
										// PlayerMines.yml.
										sendM(p, getConfig().getString("messages.deletedMine").replace("<mine>", mine));
										getConfig().set("Mines."+mine, null);
										saveConfig();
									}else{
										sendM(p, getConfig().getString("messages.noExist"));
									}
								}
							}
					}
			//------------------------end-------------------------

			if (args.length==4){
				//----------------------------------------------------
				//----/cm create *name* *action* *radio*
				//----------------------------------------------------
				if (args[0].equalsIgnoreCase("create")){
					if (p.hasPermission("CustomMines.create")){
						if (getConfig().getString("Mines."+args[1])!=null){
							sendM(p, getConfig().getString("messages.alreadyExist"));
						}else{
							// The action is matched case-insensitively here and stored lowercased
							// below, so the event handlers compare against lowercase names.
							if ((!args[2].equalsIgnoreCase("leftclick")) && (!args[2].equalsIgnoreCase("rightclick")) && (!args[2].equalsIgnoreCase("breakblock")) && (!args[2].equalsIgnoreCase("step"))){
								p.sendMessage("§cunknown action. §6Actions: §eleftclick§6, §erightclick§6, §ebreakblock§6, §estep§6");
							}else{
								// Any value Integer.parseInt accepts passes as the radius,
								// including zero and negative numbers.
								if (isInteger(args[3])){
									// The mine's material is taken from the held item, so a
									// console sender or an empty hand gets the noItemHand message
									// instead.
									if (p instanceof Player && ((Player) p).getItemInHand()!=null && (!((Player) p).getItemInHand().getType().equals(Material.AIR))){
										getConfig().set("Mines."+args[1]+".action", args[2].toLowerCase());
										getConfig().set("Mines."+args[1]+".material", ((Player) p).getItemInHand().getType().name());
										getConfig().set("Mines."+args[1]+".radius", Integer.parseInt(args[3]));
										saveConfig();
										sendM(p, getConfig().getString("messages.mineCreated"));
									}else{
										sendM(p, getConfig().getString("messages.noItemHand"));
									}
								}else{
									p.sendMessage("§cradius letters are not allowed");
								}
							}
						}
					}
				}
			}
		}
		return true;
	}
	public void sendM (CommandSender p , String message){
		// Every ampersand becomes the section sign used for colour codes, e.g. "&cBoom" becomes
		// "§cBoom"; the pattern has no special regex characters, so it matches literally.
		p.sendMessage(message.replaceAll("&", "§"));
	}
	/**
	 * Returns false for text that is not a number, for numbers outside the int range such as
	 * "3000000000", and for null.
	 */
	public static boolean isInteger(String s){
        try 
        { 
            Integer.parseInt(s); 
        } 
        catch(NumberFormatException e) 
        { 
            return false; 
        } 
        catch(NullPointerException e) 
        {
            return false;
        }

        return true;
	}
	//----------------------------------------------------
	//---------------Placing a mine item------------------
	//----------------------------------------------------
	@EventHandler
	public void onPlaceBlock(BlockPlaceEvent e){
		Player p = e.getPlayer();
		ItemStack item =e.getItemInHand();
		ItemMeta itemm = item.getItemMeta();
		String actionText = getConfig().getString("ItemConfig.actionText");
		if (itemm.getLore()!=null){
			boolean isMine=false;
			String type=null;
			// An item counts as a mine if any lore line contains the configured action text with
			// colours translated and the placeholder removed, or carries the type marker; e.g.
			// "&7Action: <action>" is looked for as "§7Action: ".
			for (String text: itemm.getLore()){
				if(text.toLowerCase().contains(actionText.replaceAll("&", "§").replaceAll("<action>", ""))){
					isMine=true;
				}
				// This prefix must match the one CreateItem writes; everything after it is taken
				// as the mine type name.
				if (text.contains("§0Type: ")){
					type=text.replaceAll("§0Type: ", "");
					isMine=true;
				}
			}
			// A placement cancelled by another listener is skipped, so no record points at a block
			// that was never placed.
			if (isMine && !e.isCancelled()){
				// Key format shared with all handlers below: world "world" and block 10, 64, -5
				// give "wworldx10y64z-5".
				String name="w"+p.getWorld().getName()+"x"+e.getBlockPlaced().getX()+"y"+e.getBlockPlaced().getY()+"z"+e.getBlockPlaced().getZ();
				Mines.set("Mines."+name+".player", p.getName());
				// Radius and action are copied at placement, so later edits or deletion of the
				// type do not change a mine already in the world.
				Mines.set("Mines."+name+".radius", getConfig().getInt("Mines."+type+".radius"));
				Mines.set("Mines."+name+".action", getConfig().getString("Mines."+type+".action"));
				Mines.set("Mines."+name+".type", type);
				saveMines();
				sendM(p, getConfig().getString("messages.mineInstalled"));
			}
		}
	}
	public void debug(String w){
		Bukkit.broadcastMessage(w);
	}
	@EventHandler
	public void onBreakBlock(BlockBreakEvent e){
		Player p = e.getPlayer();
		// The broken block's key is rebuilt the same way as at placement, so only a block recorded
		// there matches.
		String name="w"+p.getWorld().getName()+"x"+e.getBlock().getX()+"y"+e.getBlock().getY()+"z"+e.getBlock().getZ();
		if (Mines.getString("Mines")!=null){
			if (Mines.getString("Mines."+name)!=null){
				String PlayerName= Mines.getString("Mines."+name+".player");
				String action= Mines.getString("Mines."+name+".action");
				String type= Mines.getString("Mines."+name+".type");
				int radius= Mines.getInt("Mines."+name+".radius");
				// The owner is matched by name, ignoring case; the owner's own break goes to the
				// uninstall branch below.
				if (!p.getName().equalsIgnoreCase(PlayerName)){
					// Only breakblock mines explode when broken; other actions just lose their
					// record.
					if (action.equalsIgnoreCase("breakblock")){
						// The owner is notified only while online; the victim message and the
						// blast happen either way.
						if (Bukkit.getPlayer(PlayerName)!=null && (Bukkit.getPlayer(PlayerName)).isOnline()){
							sendM(Bukkit.getPlayer(PlayerName), getConfig().getString("messages.ownerMessage").replaceAll("<victim>", p.getName()));
						}
						sendM(p, getConfig().getString("messages.victimMessage").replaceAll("<owner>", PlayerName));
						// Bukkit's createExplosion takes the radius as the explosion power, with
						// fire and block damage both enabled.
						p.getWorld().createExplosion(e.getBlock().getLocation(), radius, true, true);
					}
					// The record is removed so each mine fires only once. Broken without going off,
					// the block is gone, so is the mine.
					Mines.set("Mines."+name, null);
					saveMines();
				}else{
					// Suppresses the normal block drop so that only the mine item drops. A type that
					// was deleted has no item to give back, so the block drops as it is.
					if (getConfig().getString("Mines."+type)!=null){
						e.setDropItems(false);
						e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), CreateItem(type));
					}
					Mines.set("Mines."+name, null);
					saveMines();
					sendM(p, getConfig().getString("messages.mineUninstalled"));
				}
			}
		}
	}
	public ItemStack CreateItem(String type){
        // The material name was stored from Material.name() at create time, so getMaterial finds
        // it by the same name.
        Material mat = Material.getMaterial(getConfig().getString("Mines."+type+".material"));
        int radius = getConfig().getInt("Mines."+type+".radius");
        String action = getConfig().getString("Mines."+type+".action");
        String radiusText = getConfig().getString("ItemConfig.radiusText");
        String actionText = getConfig().getString("ItemConfig.actionText");
        ItemStack item = new ItemStack(mat);
        ItemMeta itemm = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<String>();
        // Placement detection reads the action line and the "§0Type: " line back out of this lore,
        // so their text must stay in step with onPlaceBlock.
        lore.add("§8[§6Explosive Mine§8]");
        lore.add("§b§c §b§c");
        lore.add(radiusText.replaceAll("&","§").replaceAll("<radius>",radius+""));
        lore.add(actionText.replaceAll("&","§").replaceAll("<action>",action+""));
        lore.add("§0Type: "+type);
        itemm.setLore(lore);
        item.setItemMeta(itemm);
		return item;
	}
	//----------------------------------------------------
	//----------------------------------------------------
	//------------------Mines Config File-----------------
	//----------------------------------------------------
	//----------------------------------------------------
	File MinesFile = new File("plugins/CustomMines/PlayerMines.yml");
	/**
	 * Loaded once when the plugin object is constructed, from a fixed path relative to the server
	 * directory; Bukkit returns an empty configuration if the file does not exist yet.
	 */
	FileConfiguration Mines = YamlConfiguration.loadConfiguration(MinesFile);

	public void saveMines(){
		try {
			// Writes the whole mine file each time, so every placement, trigger and removal is on
			// disk at once.
			Mines.save(MinesFile);
		}catch (IOException e){
			Bukkit.broadcastMessage("error");
			e.printStackTrace();
		}
	}
	@EventHandler
	public void interact(PlayerInteractEvent e){
		// Clicks on air are skipped because they carry no clicked block to build a key from; block
		// clicks and physical actions go on.
		if(!(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_AIR))){
			Player p = e.getPlayer();
	        String name="w"+p.getWorld().getName()+"x"+e.getClickedBlock().getX()+"y"+e.getClickedBlock().getY()+"z"+e.getClickedBlock().getZ();
	        if (Mines.getString("Mines")!=null){
	        	if (Mines.getString("Mines."+name)!=null){
					String PlayerName= Mines.getString("Mines."+name+".player");
					String action= Mines.getString("Mines."+name+".action");
					int radius= Mines.getInt("Mines."+name+".radius");
					// The owner interacting with their own mine gets the youOwner message and
					// nothing fires.
					if (!PlayerName.equalsIgnoreCase(p.getName())){
						// Each branch pairs one event action with one mine action:
						// LEFT_CLICK_BLOCK with leftclick, RIGHT_CLICK_BLOCK with rightclick, and
						// PHYSICAL, such as treading on a pressure plate, with step.
						if ((e.getAction()==Action.LEFT_CLICK_BLOCK)&&(action.toLowerCase().equalsIgnoreCase("LeftClick"))){
							if (Bukkit.getPlayer(PlayerName)!=null && (Bukkit.getPlayer(PlayerName)).isOnline()){
								sendM(Bukkit.getPlayer(PlayerName), getConfig().getString("messages.ownerMessage").replaceAll("<victim>", p.getName()));
							}
							// The mine block is cleared before the blast, so it is gone even when
							// the explosion power is small.
							e.getClickedBlock().setType(Material.AIR);
							sendM(p, getConfig().getString("messages.victimMessage").replaceAll("<owner>", PlayerName));
							p.getWorld().createExplosion(e.getClickedBlock().getLocation(), radius, true, true);
							// Deleting the record makes the mine fire once; a second click on the
							// spot finds no key.
							Mines.set("Mines."+name,null);
							saveMines();
						}
						if ((e.getAction()==Action.RIGHT_CLICK_BLOCK)&&(action.toLowerCase().equalsIgnoreCase("RightClick"))){
							if (Bukkit.getPlayer(PlayerName)!=null && (Bukkit.getPlayer(PlayerName)).isOnline()){
								sendM(Bukkit.getPlayer(PlayerName), getConfig().getString("messages.ownerMessage").replaceAll("<victim>", p.getName()));
							}
							e.getClickedBlock().setType(Material.AIR);
							sendM(p, getConfig().getString("messages.victimMessage").replaceAll("<owner>", PlayerName));
							p.getWorld().createExplosion(e.getClickedBlock().getLocation(), radius, true, true);
							Mines.set("Mines."+name,null);
							saveMines();
						}
						if ((e.getAction()==Action.PHYSICAL)&&(action.toLowerCase().equalsIgnoreCase("step"))){
							if (Bukkit.getPlayer(PlayerName)!=null && (Bukkit.getPlayer(PlayerName)).isOnline()){
								sendM(Bukkit.getPlayer(PlayerName), getConfig().getString("messages.ownerMessage").replaceAll("<victim>", p.getName()));
							}
							e.getClickedBlock().setType(Material.AIR);
							sendM(p, getConfig().getString("messages.victimMessage").replaceAll("<owner>", PlayerName));
							p.getWorld().createExplosion(e.getClickedBlock().getLocation(), radius, true, true);
							Mines.set("Mines."+name,null);
							saveMines();
						}

					}else{
						sendM(p, getConfig().getString("messages.youOwner"));
					}
	        	}
	        }
		}
	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		Player p=e.getPlayer();
		// The destination is cloned so that lowering Y below does not change where the player
		// actually moves.
		Location l = e.getTo().clone();
		// One block below the feet, e.g. a player standing at Y 65.0 checks the block at Y 64.
		l.setY(e.getTo().getY()-1);
        if (!l.getBlock().getType().equals(Material.AIR)){
        	// X and Z come from the destination and Y from the block below, so the key names the
        	// block the player stands on.
        	String name="w"+p.getWorld().getName()+"x"+e.getTo().getBlockX()+"y"+l.getBlockY()+"z"+e.getTo().getBlockZ();
            if (Mines.getString("Mines")!=null){
            	if (Mines.getString("Mines."+name)!=null){
        			String PlayerName= Mines.getString("Mines."+name+".player");
        			String action= Mines.getString("Mines."+name+".action");
        			int radius= Mines.getInt("Mines."+name+".radius");
        			if (!PlayerName.equalsIgnoreCase(p.getName())){
        				if (action.toLowerCase().equalsIgnoreCase("step")){
        					if (Bukkit.getPlayer(PlayerName)!=null && (Bukkit.getPlayer(PlayerName)).isOnline()){
        						sendM(Bukkit.getPlayer(PlayerName), getConfig().getString("messages.ownerMessage").replaceAll("<victim>", p.getName()));
        					}
        					sendM(p, getConfig().getString("messages.victimMessage").replaceAll("<owner>", PlayerName));
        					// The blast is centred on the player's destination rather than on the
        					// mine block beneath it.
        					p.getWorld().createExplosion(e.getTo(), radius, true, true);
        					Mines.set("Mines."+name,null);
        					saveMines();
        				}
        			}else if (e.getFrom().getBlockX()!=e.getTo().getBlockX() || e.getFrom().getBlockY()!=e.getTo().getBlockY() || e.getFrom().getBlockZ()!=e.getTo().getBlockZ()){
        				// The owner is told once on stepping onto their own mine, not on every move.
        				sendM(p, getConfig().getString("messages.youOwner"));
        			}
            	}
            }
        }
	}
}
