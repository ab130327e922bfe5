/*
 * Uses the same per-test server as the shared tests. Create now also writes a disabled craft
 * section, give can name a target player, and an enabled section turns into a recipe on the next
 * enable.
 */
package com.valrevio.faviorivarola.CustomMines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What this edition adds: the craft section, giving to another player, and recipes. */
public class CraftTest extends MinesServer {
	@Test
	public void createWritesAnOffCraftSectionAndGiveReachesAnOnlinePlayer() throws Exception {
		String out = server.run("join Alice\njoin Bob\nop Alice\nhold Alice TNT\ncmd Alice cm create m step 2\n"
				+ "cmd Alice cm give m Nobody\ncmd Alice cm give m Bob\nconsole cm give m Bob\ninv Bob");
		assertTrue(out.endsWith("[Alice] The mine m was created.\n[Bob] You got the mine m.\n[Bob] You got the mine m.\n"
				+ "[inv] Bob 0 TNT x2 lore [Explosive Mine] |   | radius: 2 | action: step | Type: m damage 0\n"));
		// The ingredient t is the held material.
		assertTrue(read(CONFIG).contains("    craft:\n      enable: false\n      pattern:\n      - XtX\n      - ttt\n      - XtX\n"
				+ "      ingredients:\n        t: TNT\n"));
	}

	@Test
	public void anEnabledCraftBecomesARecipeAtTheNextEnable() throws Exception {
		// The output ends at the create message, so no recipe exists while craft is disabled.
		assertTrue(server.run("join Alice\nop Alice\nhold Alice TNT\ncmd Alice cm create m leftclick 5\nrecipes").endsWith("created.\n"));
		write(CONFIG, read(CONFIG).replace("enable: false", "enable: true"));
		restart();
		// After the restart, each X of the pattern shows as an empty cell in the shape.
		assertEquals("[console] Custom Mines Enable\n[recipe] shape [ t |ttt| t ] t=TNT result TNT x1 lore [Explosive Mine] |   | "
				+ "radius: 5 | action: leftclick | Type: m damage 0\n", server.run("recipes"));
	}
}
