package com.valrevio.faviorivarola.ProFlyBoots;

import com.valrevio.faviorivarola.ProFlyBoots.Spigboard.Spigboard;
import com.valrevio.faviorivarola.ProFlyBoots.Spigboard.SpigboardEntry;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BoardManager {
	
	static FlyBoots plugin = FlyBoots.getInstance();
	 public static BoardManager bm = new BoardManager();
	 
			/** 
	 * use a BoardManager instance
	 * @return the shared BoardManager instance
	 */
	public static BoardManager getManager() {
		return bm;
	}
	 
	public static HashMap<Player, Spigboard> usersboard = new HashMap<Player, Spigboard>();
	public static HashMap<Integer, String> scorekeys = new HashMap<Integer, String>();
	/**
	 * Stays 99 until saveKeys finds a board line containing <Durability>; with no such line,
	 * updateDurability leaves the board alone.
	 */
	public static int durabilityKey = 99;
	
	/**
	 * Update the board
	 * @param p The player who have the board
	 */
	public static void updateBoard(Player p) {								 
		// Updates only when the player has both a board and an entry in usersBoots. Entry ids are
		// the score keys as strings, as created in createBoard.
		if (usersboard.containsKey(p)) {
			if (BootsManager.usersBoots.containsKey(p)) {
				Spigboard b = usersboard.get(p);						
				for (Integer key : scorekeys.keySet()) {
					SpigboardEntry score = b.getEntry(key+"");
					score.update(replaceAll(scorekeys.get(key), p));
					
				}
				
			}
		}
	}
	/**
	 * Update the durability in the board
	 * @param p The player who have the board
	 */
	public static void updateDurability(Player p) {
		if (usersboard.containsKey(p)) {
			if (BootsManager.usersBoots.containsKey(p) && scorekeys.containsKey(durabilityKey + 1)) {
				Spigboard b = usersboard.get(p);						
				SpigboardEntry score = b.getEntry((durabilityKey +1 ) +"");
				score.update(replaceAll(scorekeys.get((durabilityKey +1) ), p));
								
			}
		}
	}	
	
	/**
	 * Create a board for the player
	 * @param p 
	 */
	public static void createBoard(Player p) {
		// A board is built once per player, only when Scoreboard is on in config and the worn
		// boots are fly boots. Otherwise nothing is stored, and a later call tries again.
		if (!usersboard.containsKey(p)) {
			if (plugin.getConfig().getBoolean("Scoreboard")) {
			Spigboard b = new Spigboard(plugin.Cboard.getString("title").replaceAll("&", "§"));
			if (BootsManager.isBoots(p.getInventory().getBoots())) {
				for (Integer key : scorekeys.keySet()) {
					b.add(key+"", replaceAll(scorekeys.get(key), p), key);			
				}
				b.add(p);
			usersboard.put(p, b);
			}
			
			
		
			}
		}
	}	
	
	/**
	 * Scores count down from the list size, so the first configured line gets the highest score
	 * and shows at the top. With three lines the keys are 3, 2, 1.
	 */
	public static void saveKeys() {
		int index = plugin.Cboard.getStringList("FlyBoard").size();
		for (String value: plugin.Cboard.getStringList("FlyBoard")) {
			 scorekeys.put(index, value );
			 // The index is lowered before the <Durability> check, so durabilityKey ends up one
			 // below that line's score. If the first of three lines holds it, its key is 3 and
			 // durabilityKey is 2. updateDurability adds 1 back.
			 index--;
			 if (value.contains("<Durability>")) {
				 durabilityKey = index;
			 }
		}
	}
	
	

	/**
	 * for debug------------------------------------
	 * @param text the message
	 */
	public static void debug(String text) {
		Bukkit.broadcastMessage(text);
	}
	
	/**
	 * Replace all str in the text
	 * @param text the message
	 * @param p the player name for the str
	 * @return
	 */
	public static String replaceAll(String text, Player p) {

		// Reads the boots the player is wearing, so the player must have fly boots equipped. The &
		// to § swap runs after the placeholders, so colour codes inside substituted values are
		// converted too.
		int du = BootsManager.getDurability(p.getInventory().getBoots());
		Boots boots = BootsManager.getBoot(p.getInventory().getBoots());
		text = text.replace("<Durability>", du+"").replace("<MaxDurability>", boots.getDurability()+"")
		.replace("<BootsName>", boots.getItemName()).replace("<Speed>", boots.getSpeed() + "")
		.replace("<BootType>", boots.getBootType()).replace("<Level>", boots.getLevel() + "")
		.replace("<Particle>", boots.getParticle() + "").replace("<ParticleEnable>", boots.getParticleEnable() + "")
		.replace("<Player>", p.getName()).replace("&", "§").replace("space", "§b ");
		return text;
	}
	
	
	
}
