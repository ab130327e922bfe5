package com.valrevio.faviorivarola.ProFlyBoots.Spigboard;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * One line of a Spigboard: its text at a fixed score.
 */
public class SpigboardEntry {
	
	private Scoreboard scoreboard;
	private Objective objective;
	private String text;
	private int score;
	
	public SpigboardEntry(Scoreboard scoreboard, Objective objective, String text, int score) {
		this.scoreboard = scoreboard;
		this.objective = objective;
		this.text = text;
		this.score = score;
		objective.getScore(text).setScore(score);
	}
	
	/**
	 * Put new text on this line, at the same score
	 * @param text
	 */
	public void update(String text) {
		scoreboard.resetScores(this.text);
		this.text = text;
		objective.getScore(text).setScore(score);
	}
}
