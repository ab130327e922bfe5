/*
 * One server for the whole class, started with Vault and an update file that answers 0.9, so the
 * plugin reports no newer version. The tests share that server and its files, so each test joins a
 * player of its own; items and permissions then stay apart. printed checks that each given line
 * appears somewhere in the output.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start, and the commands other than shop and repair; the update address answers an older version. */
public class CommandsTest extends FlyBootsServer {
	/**
	 * The inventory line of a fresh Basic pair: material and count, display name, lore lines
	 * joined by " | " with durability full at 200/200, and item damage.
	 */
	static final String BASIC = "LEATHER_BOOTS x1 \"Basic FlyBoots\" lore BootType: Basic | Level: 1 | Speed: 1 |  | Boots for everyone |  | durability: 200/200 damage 0";

	@BeforeClass
	public static void startWithVault() throws Exception {
		start(true, "0.9");
	}

	@Test
	public void theFirstRunWritesTheFilesAndStarts() throws Exception {
		// enabled holds what was printed during start, including the result of the update check.
		assertEquals("[console] FlyBootsPro enable\n[console] [FlyBootsPro] There is not a new update available.\n", enabled);
		// ../classes is the folder of compiled resources, so both files must be copied unchanged.
		assertEquals(read("../classes/Scoreboard.yml"), read("plugins/FlyBootsPro/Scoreboard.yml"));
		assertEquals(read("../classes/Shop.yml"), read("plugins/FlyBootsPro/Shop.yml"));
		assertTrue(read("plugins/FlyBootsPro/Boots.yml").startsWith("BootType:\n  Basic:\n    itemname: '&bBasic FlyBoots'\n"));
		// UpdateURL shows the rewritten address, so the defaults came from default-config.yml
		// through the class loader of FlyBootsServer.
		assertTrue(read("plugins/FlyBootsPro/config.yml").contains("FlyAfkDelay: 10\nScoreboard: true\nUpdateURL: file:update.txt\n"));
		assertTrue(read("plugins/bStats/config.yml").contains("enabled: true"));
	}

	@Test
	public void anOlderVersionIsNotToldToOperators() {
		// 140 ticks is the delay after which a newer version is announced; with 0.9 nothing
		// arrives.
		assertEquals("", server.run("op Oda\njoin Oda\nwait 140"));
	}

	@Test
	public void flybAndHelpListTheCommands() {
		String out = server.run("join Hana\ncmd Hana FlyBoots\ncmd Hana flyb help");
		assertTrue(out.startsWith("[Hana] Commands:\n[Hana] /flyb give <BootsName> - give boots in you inventory\n"));
		assertTrue(out.endsWith("[Hana] /flyb reload - reload all config\n"));
		// The console cannot receive boots, so its give answers with the help line.
		out = server.run("console flyb help\nconsole flyb give Basic");
		assertTrue(out.startsWith("[console] Commands:\n"));
		assertTrue(out.endsWith("[console] /flyb reload - reload all config\n[console] /flyb help\n"));
	}

	@Test
	public void giveHandsOutTheBootsAndNeedsTheGivePermissionWhereTheTypeSaysSo() {
		String out = server.run("join Gus\ncmd Gus flyb give Basic\ncmd Gus flyb give Pro\ncmd Gus flyb give Nope\ninv Gus");
		// Basic needs no permission, while Pro asks for pro.give. Only Basic reaches the
		// inventory, in slot 0.
		printed(out, "[Gus] You got Basic FlyBoots.", "[Gus] you no have permission: pro.give", "[Gus] Those boots do not exist.", "[inv] Gus 0 " + BASIC);
		assertFalse(out.contains("DIAMOND"));
		// Once the permission is granted, Pro goes to the next free slot, 1.
		assertTrue(server.run("perm Gus pro.give\ncmd Gus flyb give Pro\ninv Gus").contains("[inv] Gus 1 DIAMOND_BOOTS"));
	}

	@Test
	public void listShowsEveryTypeAndAClickGivesACopy() {
		String out = server.run("join Lia\ncmd Lia flyb list\nperm Lia flyboots.list\ncmd Lia flyb list\ninv Lia");
		printed(out, "[Lia] you no have permission: flyboots.list", "[inv] Lia gui List", "[inv] Lia gui 0 " + BASIC);
		assertTrue(out.contains("[inv] Lia gui 1 DIAMOND_BOOTS x1 \"Pro FlyBoots\"") && out.contains("\"Fragile FlyBoots\""));
		// A refused click prints the missing permission and leaves the List GUI open.
		printed(server.run("click Lia 1\ninv Lia"), "[Lia] you no have permission: pro.give", "[inv] Lia gui List");
		printed(server.run("click Lia 0\ninv Lia"), "[Lia] You got Basic FlyBoots.", "[inv] Lia 0 " + BASIC);
	}

	@Test
	public void theCreatorMakesANewTypeButNotOneThatExists() throws Exception {
		assertTrue(server.run("join Cy\nop Cy\ncmd Cy flyb create Basic").contains("[Cy] Those boots already exist.\n"));
		// Slot 0 cycles the material, 2 the speed and 4 the level, and a second click on 4 brings
		// the level to 3. Slot 8 changes durability by left and right clicks, 26 toggles
		// durability, and 6 asks for the name in chat.
		String out = server.run("cmd Cy flyb create Swift\nclick Cy 0\nclick Cy 2\nclick Cy 4\nclick Cy 4\nclick Cy 8\nclick Cy 8 right\n"
				+ "click Cy 8 right\nclick Cy 26\nclick Cy 6\nchat Cy &dSwift Boots\ninv Cy");
		printed(out, "[Cy] Write the name in the chat and press enter", "[Cy] the name of the item is now: Swift Boots");
		// The chat line that sets the name is not broadcast.
		assertFalse(out.contains("[broadcast]"));
		printed(out, "[inv] Cy gui 0 CHAINMAIL_BOOTS x1 \"Material: CHAINMAIL_BOOTS\" damage 0", "[inv] Cy gui 2 FEATHER x1 \"Speed: 2\" damage 0",
				"[inv] Cy gui 4 EXPERIENCE_BOTTLE x1 \"Level: 3\" damage 0", "[inv] Cy gui 6 NAME_TAG x1 \"ItemName: Swift Boots\" damage 0",
				"[inv] Cy gui 8 ANVIL x1 \"Durability: 450\" damage 0", "[inv] Cy gui 26 RED_WOOL x1 \"DurabilityEnable: DISABLE\" damage 0");
		assertEquals("[Cy] The boots: Swift. have been saved successfully\n", server.run("click Cy 49"));
		// The permission nodes default to the lowercased type name with .give and .use.
		assertTrue(read("plugins/FlyBootsPro/Boots.yml").contains("  Swift:\n    itemname: '&dSwift Boots'\n    material: CHAINMAIL_BOOTS\n"
				+ "    durabilityEnable: false\n    durability: 450\n    flyspeed: 2\n    level: 3\n    Particle: true\n    ParticleType: CLOUD\n"
				+ "    permissions_required: true\n    breakBoots: true\n    permissions:\n      giveboots: swift.give\n      useboots: swift.use\n"));
		// The colour code is stripped from the name in the message, so the expected text holds
		// plain Swift Boots.
		assertTrue(server.run("cmd Cy flyb give Swift").startsWith("[Cy] You got &dSwift Boots.\n".replace("&d", "")));
	}

	@Test
	public void theEditorChangesATypeThatExists() throws Exception {
		assertEquals("[Ed] Those boots do not exist.\n", server.run("join Ed\nop Ed\ncmd Ed flyb edit Nope"));
		String out = server.run("cmd Ed flyb edit Fragile\ninv Ed");
		printed(out, "[inv] Ed gui 0 IRON_BOOTS x1 \"Material: IRON_BOOTS\" damage 0", "[inv] Ed gui 2 FEATHER x1 \"Speed: 2\" damage 0",
				"[inv] Ed gui 6 NAME_TAG x1 \"ItemName: Fragile FlyBoots\" damage 0", "[inv] Ed gui 26 GREEN_WOOL x1 \"DurabilityEnable: ENABLE\" damage 0");
		// Speed goes from 2 to 3 and the material from iron to diamond, and 49 saves. The other
		// keys keep the order they already had in the section.
		server.run("click Ed 2\nclick Ed 0\nclick Ed 49");
		assertTrue(read("plugins/FlyBootsPro/Boots.yml").contains("  Fragile:\n    itemname: '&7Fragile FlyBoots'\n    material: DIAMOND_BOOTS\n"
				+ "    flyspeed: 3\n    level: 1\n    durabilityEnable: true\n    durability: 20\n    breakBoots: true\n"));
	}

	@Test
	public void reloadNeedsItsPermissionAndRereadsTheFiles() throws Exception {
		write("plugins/FlyBootsPro/config.yml", read("plugins/FlyBootsPro/config.yml").replace("FlyBootsPro reloaded.", "Read again."));
		// Extra has no itemname, so after the reload the messages show the type key itself.
		write("plugins/FlyBootsPro/Boots.yml", read("plugins/FlyBootsPro/Boots.yml") + "  Extra:\n    material: IRON_BOOTS\n    durabilityEnable: true\n    durability: 5\n    lore: []\n");
		String board = read("plugins/FlyBootsPro/Scoreboard.yml");
		write("plugins/FlyBootsPro/Scoreboard.yml", "title: Board\nFlyBoard:\n- 'Particle: <Particle>'\n");
		// Before the reload, the player has no reload permission and Extra is unknown.
		String refused = server.run("join Rex\ncmd Rex flyb reload\ncmd Rex flyb give Extra");
		String reloaded = server.run("console flyb reload");
		String out = server.run("cmd Rex flyb give Extra\nclick Rex 0\nclick Rex 36\nwait 1\nfly Rex\nmove Rex 1 70 0\nstatus Rex");
		// The shared file is restored at once, so later tests in this class see the original
		// board.
		write("plugins/FlyBootsPro/Scoreboard.yml", board);
		printed(refused, "[Rex] you no have permission: flyboots.reload", "[Rex] Those boots do not exist.");
		assertEquals("[console] Read again.\n", reloaded);
		printed(out, "[Rex] You got Extra.", "[Rex] You can fly with Extra.", "[status] Rex sidebar Board");
		// Nothing is printed under [server] during the reload or the flight.
		assertFalse(out.contains("[server]"));
	}

	@Test
	public void tabCompletesTheSubcommandsAndTheTypes() {
		assertEquals("[tab] help give list reload create edit shop repair\n", server.run("join Tia\ntab Tia flyb \"\""));
		// give and edit both complete with the type names, starting Basic Pro Fragile.
		assertTrue(server.run("tab Tia flyb give \"\"").startsWith("[tab] Basic Pro Fragile"));
		assertTrue(server.run("tab Tia FlyBoots edit B").startsWith("[tab] Basic Pro Fragile"));
		assertEquals("[tab] \n", server.run("tab Tia flyb list \"\""));
	}
}
