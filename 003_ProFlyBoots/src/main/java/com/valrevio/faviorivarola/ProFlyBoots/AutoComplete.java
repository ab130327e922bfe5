/*
 * Supplies tab completion for the FlyBoots command and its Flyb alias. The first argument
 * completes from a fixed list of eight subcommands. The second argument, after give or edit, lists
 * the type of every boot held in BootsManager.Boots.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class AutoComplete implements TabCompleter{

	/* (non-Javadoc)
	 * @see org.bukkit.command.TabCompleter#onTabComplete(org.bukkit.command.CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
	 */
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		
	 // The label is checked rather than the command name, so completion only happens under these
	 // two aliases. The comparison ignores case.
	 if (label.equalsIgnoreCase("FlyBoots") || label.equalsIgnoreCase("Flyb")) {
		 if (args.length == 1){
			 List<String> commandsList = new ArrayList<String>();
			 commandsList.add("help");
			 commandsList.add("give");
			 commandsList.add("list");
			 commandsList.add("reload");
			 commandsList.add("create");
			 commandsList.add("edit");
			 commandsList.add("shop");
			 commandsList.add("repair");
			 return commandsList;
			 }
		 
		 if (args.length==2) {
			 if (args[0].equalsIgnoreCase("give")) {
				 
				 List<String> bootsList = new ArrayList<String>();
				 for (Boots b : BootsManager.Boots) {
					 bootsList.add(b.getBootType());
				 }
				 return bootsList;
			 }if (args[0].equalsIgnoreCase("edit")) {
				 List<String> bootsList = new ArrayList<String>();
				 for (Boots b : BootsManager.Boots) {
					 bootsList.add(b.getBootType());
				 }
				 return bootsList;
			 }else {
				 List<String> voidList = new ArrayList<String>();
				 return voidList;
			 }
		 }
	 }
		
		// Returning null lets Bukkit fall back to its default completion of online player names,
		// both for other labels and from the third argument on.
		return null;
	}
	
	/**
	 * for debug------------------------------------
	 * @param text the message
	 */
	public void debug(String text) {
		Bukkit.broadcastMessage(text);
	}

}
