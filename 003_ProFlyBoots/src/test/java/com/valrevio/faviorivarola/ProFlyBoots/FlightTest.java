/*
 * Shop, repair, flight and the update notice, on one server with Vault whose update file answers
 * 1.1, a newer version. The wear helper gives the boots into slot 0, picks them up, drops them on
 * slot 36, the boots slot, and waits one tick for the plugin's check after the click. Each move
 * while flying costs one point of durability.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Shop, repair, flight and the update notice; the update address answers a newer version. */
public class FlightTest extends FlyBootsServer {
	@BeforeClass
	public static void startWithVault() throws Exception {
		start(true, "1.1");
	}

	/** The player gets the boots into slot 0 and puts them on with two clicks. */
	static String wear(String player, String type) {
		// Without the one-tick wait, the flight check would not yet have run.
		return server.run("join " + player + "\ncmd " + player + " flyb give " + type + "\nclick " + player + " 0\nclick " + player + " 36\nwait 1");
	}

	@Test
	public void theShopSellsBootsForTheirPrice() {
		// Money 120 less the price 100 leaves a balance of 20.
		String out = server.run("join Sam\nperm Sam flyboots.shop\nmoney Sam 120\ncmd Sam flyb shop\ninv Sam\nclick Sam 0\nstatus Sam\ninv Sam");
		printed(out, "[inv] Sam gui 0 LEATHER_BOOTS x1 \"Basic FlyBoots\" lore Level 1, speed 1 | Boots for everyone |   | price: 100.0 | BootType: Basic damage 0",
				"[Sam] You got Basic.", "[status] Sam at 0.5 64 0.5 SURVIVAL allow-flight false flying false fly-speed 0.1 balance 20",
				"[inv] Sam 0 LEATHER_BOOTS x1 \"Basic FlyBoots\" lore BootType: Basic | Level: 1 | Speed: 1 |  | Boots for everyone |  | durability: 200/200 damage 0");
		out = server.run("cmd Sam flyb shop\nclick Sam 0\nstatus Sam\ninv Sam");
		// A balance of 20 is below 100, so the second purchase is refused and slot 1 stays empty.
		printed(out, "[Sam] You need 100.0 for that.", "[status] Sam at 0.5 64 0.5 SURVIVAL allow-flight false flying false fly-speed 0.1 balance 20");
		assertFalse(out.contains("[inv] Sam 1 "));
	}

	@Test
	public void repairRestoresTheWornBootsWhenTheBalanceCoversIt() {
		assertEquals("[Ray] You are not wearing fly boots.\n", server.run("join Ray\nperm Ray flyboots.repair\ncmd Ray flyb repair"));
		wear("Ray", "Basic");
		// Two flying moves take durability from 200 to 198. The balance of 49 is one short of the
		// repair price 50.
		printed(server.run("fly Ray\nmove Ray 1 70 0\nmove Ray 2 70 0\nmoney Ray 49\ncmd Ray flyb repair\ninv Ray"),
				"[Ray] You need 50.0 for that.", "[inv] Ray 36 LEATHER_BOOTS x1 \"Basic FlyBoots\" lore BootType: Basic | Level: 1 | Speed: 1 |  | Boots for everyone |  | durability: 198/200 damage -1");
		// A balance exactly equal to the price is enough.
		printed(server.run("money Ray 50\ncmd Ray flyb repair\ninv Ray"), "[Ray] Your boots are repaired.",
				"[inv] Ray 36 LEATHER_BOOTS x1 \"Basic FlyBoots\" lore BootType: Basic | Level: 1 | Speed: 1 |  | Boots for everyone |  | durability: 200/200 damage 0");
	}

	@Test
	public void bootsPutOnByAClickFlyWearOutAndComeOffByAClick() {
		// A second player is online so that particles sent to others can be seen.
		server.run("join Ann");
		printed(wear("Bea", "Basic"), "[Bea] You can fly with Basic FlyBoots.");
		String out = server.run("fly Bea\nmove Bea 1.5 70 0.5\nmove Bea 1.6 70 0.5\nmove Bea 2.5 70 0.5\nstatus Bea\ninv Bea");
		// Three moves cost three points, 200 to 197. The sidebar lists lines by score, 6 at the
		// top.
		printed(out, "[world] particle CLOUD at 0.5 64 0.5 for Bea", "[world] particle CLOUD at 0.5 64 0.5 for Ann",
				"[status] Bea at 2.5 70 0.5 SURVIVAL allow-flight true flying true fly-speed 0.1 balance 0", "[status] Bea sidebar FlyBoots",
				"[status] Bea 6 Boots: Basic FlyBoots", "[status] Bea 2 Durability: 197/200", "[status] Bea 1 Player: Bea",
				"[inv] Bea 36 LEATHER_BOOTS x1 \"Basic FlyBoots\" lore BootType: Basic | Level: 1 | Speed: 1 |  | Boots for everyone |  | durability: 197/200 damage 0");
		// Taking the boots off slot 36 ends flight one tick later and removes the sidebar.
		out = server.run("click Bea 36\nwait 1\nstatus Bea");
		printed(out, "[Bea] You can no longer fly with Basic FlyBoots.", "[status] Bea at 2.5 70 0.5 SURVIVAL allow-flight false flying false fly-speed 0.1 balance 0");
		assertFalse(out.contains("sidebar"));
	}

	@Test
	public void bootsPutOnByARightClickNeedTheUsePermissionToFlyAndDeathEndsFlight() {
		// Pro boots put on by a right click in hand go through the one-tick check: allow-flight
		// with fly speed 0.3 and a SPEED effect.
		server.run("join Pia\nperm Pia pro.give\ncmd Pia flyb give Pro\nrightclick Pia\nwait 1");
		printed(server.run("status Pia"), "[status] Pia at 0.5 64 0.5 SURVIVAL allow-flight true flying false fly-speed 0.3 balance 0", "[status] Pia effect SPEED 1");
		// Without pro.use, the start of flight is cancelled, so flying stays false while
		// allow-flight stays true.
		printed(server.run("fly Pia\nstatus Pia"), "[Pia] you no have permission: pro.use", "[status] Pia at 0.5 64 0.5 SURVIVAL allow-flight true flying false fly-speed 0.3 balance 0");
		printed(server.run("perm Pia pro.use\nfly Pia\nmove Pia 1 70 0\nstatus Pia"), "[world] particle HEART at 0.5 64 0.5 for Pia",
				"[status] Pia at 1 70 0 SURVIVAL allow-flight true flying true fly-speed 0.3 balance 0");
		String out = server.run("die Pia\nstatus Pia");
		// Death ends flight and resets the fly speed to 0.1.
		assertTrue(out.endsWith("[Pia] You can no longer fly with Pro FlyBoots.\n[status] Pia at 1 70 0 SURVIVAL allow-flight false flying false fly-speed 0.1 balance 0\n"));
	}

	@Test
	public void wornOutBootsBreakWhereTheTypeSaysSoAndOtherwiseNoLongerFly() {
		wear("Fay", "Fragile");
		String moves = "fly Fay\n";
		// Twenty moves between x=0 and x=1 use up Fragile's durability of 20.
		for (int i = 0; i < 20; i++) {
			moves += "move Fay " + i % 2 + " 70 0\n";
		}
		String out = server.run(moves + "status Fay\ninv Fay");
		printed(out, "[Fay] You can no longer fly with Fragile FlyBoots.\n[world] sound ENTITY_ITEM_BREAK at 0 70 0",
				"[status] Fay at 1 70 0 SURVIVAL allow-flight false flying false fly-speed 0.1 balance 0");
		// Breaking removes the boots, so the inventory has nothing left to show.
		assertFalse(out.contains("[inv] Fay") || out.contains("[server]"));
		wear("Max", "Basic");
		moves = "fly Max\n";
		// Two hundred moves bring Basic to 0/200. Those boots do not break, so they stay in slot
		// 36.
		for (int i = 0; i < 200; i++) {
			moves += "move Max " + i % 2 + " 70 0\n";
		}
		out = server.run(moves + "inv Max\nclick Max 36\nclick Max 36\nwait 1\nstatus Max");
		printed(out, "[Max] You can no longer fly with Basic FlyBoots.", "[world] sound ENTITY_VILLAGER_NO at 0 70 0",
				"[inv] Max 36 LEATHER_BOOTS x1 \"Basic FlyBoots\" lore BootType: Basic | Level: 1 | Speed: 1 |  | Boots for everyone |  | durability: 0/200 damage 65",
				"[status] Max at 1 70 0 SURVIVAL allow-flight false flying false fly-speed 0.1 balance 0");
		// Taking the worn-out boots off and on again does not bring flight back.
		assertFalse(out.contains("[Max] You can fly"));
	}

	@Test
	public void standingStillInTheAirEndsFlightAfterFlyAfkDelay() {
		wear("Ida", "Basic");
		// FlyAfkDelay is 10. At 20 ticks a second that is 200 ticks, beyond these 180 and within
		// the 220 reached after the next wait.
		assertFalse(server.run("fly Ida\nmove Ida 3 70 0\nwait 180").contains("[Ida]"));
		// Only flying stops: allow-flight and the sidebar stay.
		assertTrue(server.run("wait 40\nstatus Ida").endsWith("[Ida] You stood still too long: Basic FlyBoots stopped flying.\n"
				+ "[status] Ida at 3 70 0 SURVIVAL allow-flight true flying false fly-speed 0.1 balance 0\n[status] Ida sidebar FlyBoots\n"
				+ "[status] Ida 6 Boots: Basic FlyBoots\n[status] Ida 5 Type: Basic\n[status] Ida 4 Level: 1\n[status] Ida 3 Speed: 1\n"
				+ "[status] Ida 2 Durability: 199/200\n[status] Ida 1 Player: Ida\n"));
	}

	@Test
	public void anOperatorHearsOfTheNewerVersionSevenSecondsAfterJoining() {
		printed(enabled, "[console] [FlyBootsPro] There is a new update available.");
		// Oli is an operator and Ned is not. Nothing arrives before tick 140, which is seven
		// seconds at 20 ticks a second.
		assertEquals("", server.run("op Oli\njoin Oli\njoin Ned\nwait 139"));
		assertEquals("[Oli] [FlyBootsPro] There is a new update available.\n[Oli] https://www.spigotmc.org/resources/flyboots-free.69940/\n",
				server.run("wait 1"));
	}
}
