package com.valrevio.faviorivarola.ProFlyBoots.Spigboard;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A sidebar board: one objective with the title, one score a line, each line kept under an id.
 */
public class Spigboard {
	
	private Scoreboard scoreboard;
	private Objective objective;
	private HashMap<String, SpigboardEntry> entries = new HashMap<String, SpigboardEntry>();
	
	public Spigboard(String title) {
		this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		this.objective = scoreboard.registerNewObjective("flyboots", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(title);
	}
	
	/**
	 * Add a line
	 * @param id the id to get the line back
	 * @param text the text of the line
	 * @param score the higher, the nearer the top
	 */
	public void add(String id, String text, int score) {
		entries.put(id, new SpigboardEntry(scoreboard, objective, text, score));
	}
	
	/**
	 * Show the board to the player
	 * @param p
	 */
	public void add(Player p) {
		p.setScoreboard(scoreboard);
	}
	
	public SpigboardEntry getEntry(String id) {
		return entries.get(id);
	}
	
	public Scoreboard getScoreboard() {
		return scoreboard;
	}
}
