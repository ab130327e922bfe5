/*
 * Drives a fresh server session through scripted lines and checks the lines it prints, each
 * prefixed by its receiver in brackets, and the YAML files the plugin writes. Each test starts
 * with an empty plugins folder, so config.yml gets its defaults again. Mine types live under Mines
 * in config.yml, and placed mines live in PlayerMines.yml. A run call returns only what that batch
 * printed, which lets later calls compare exact output.
 */
package com.valrevio.faviorivarola.CustomMines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The jobs both editions share, run against each edition's own Main. */
public class MinesTest extends MinesServer {
	@Test
	public void enableWritesTheDefaultsOnTheFirstRunOnly() throws Exception {
		// The empty script runs nothing, so the output is only the enable line printed when the
		// session started.
		assertEquals("[console] Custom Mines Enable\n", server.run(""));
		assertTrue(read(CONFIG).contains("  noExistMines: '&cThere are no mines yet.'\n"));
		// The whole file is replaced by one custom message, to show that the next enable neither
		// restores nor saves the defaults.
		write(CONFIG, "messages:\n  noExistMines: none here\n");
		assertEquals("[console] Custom Mines Disable\n", restart());
		assertTrue(server.run("join Alice\nop Alice\ncmd Alice cm list").endsWith("[Alice] none here\n"));
		assertEquals("messages:\n  noExistMines: none here\n", read(CONFIG));
	}

	@Test
	public void cmAndHelpShowTheUsage() {
		String out = server.run("join Alice\ncmd Alice cm\ncmd Alice CustomMines help");
		assertTrue(out.contains("[Alice] use /cm help\n[Alice] */cm create <name> <action> <radius>\n"));
		assertTrue(out.endsWith("[Alice] */cm give <name>\n"));
		out = server.run("console cm\nconsole cm help\nconsole cm create m step 2");
		assertTrue(out.startsWith("[console] use /cm help\n[console] */cm create <name> <action> <radius>\n"));
		assertTrue(out.endsWith("[console] */cm give <name>\n[console] Hold the item the mine is made of.\n"));
	}

	@Test
	public void createTakesTheHeldMaterialAndRefusesBadInput() throws Exception {
		// Creating before holding anything fails. The non-operator's create prints nothing. Then
		// come an unknown action, a radius with letters, a success and a duplicate name, in that
		// order.
		String out = server.run("join Alice\njoin Bob\nop Alice\ncmd Alice cm create m step 2\nhold Alice TNT\nhold Bob TNT\n"
				+ "cmd Bob cm create b step 2\ncmd Alice cm create m jump 2\ncmd Alice cm create m step 2x\n"
				+ "cmd Alice cm create m step 2\ncmd Alice cm create m step 2");
		assertTrue(out.contains("[Alice] Hold the item the mine is made of.\n[Alice] unknown action."));
		assertTrue(out.contains("[Alice] radius letters are not allowed\n"));
		assertTrue(out.endsWith("[Alice] A mine with that name already exists.\n"));
		assertFalse(out.contains("[Bob]"));
		// The material is the item held when creating, and the radius is stored as a number.
		assertTrue(read(CONFIG).contains("Mines:\n  m:\n    action: step\n    material: TNT\n    radius: 2\n"));
	}

	@Test
	public void listShowsTheTypesOrThatThereAreNone() {
		assertTrue(server.run("join Alice\nop Alice\ncmd Alice cm list").endsWith("[Alice] There are no mines yet.\n"));
		String out = server.run("hold Alice TNT\ncmd Alice cm create a step 2\ncmd Alice cm create b leftclick 1\ncmd Alice cm list");
		assertTrue(out.endsWith("[Alice] ====[Mines]====\n[Alice] a\n[Alice] b\n"));
	}

	@Test
	public void giveAddsTheMineItem() {
		String out = server.run("join Alice\nop Alice\nhold Alice TNT\ncmd Alice cm create m rightclick 4\n"
				+ "cmd Alice cm give x\ncmd Alice cm give m\nconsole cm give m\ninv Alice");
		// The console has no inventory, so its give answers with the help hint.
		assertTrue(out.contains("[Alice] That mine does not exist.\n[Alice] You got the mine m.\n[console] /cm help\n"));
		// Slot 0 holds the TNT in hand, so the mine item lands in slot 1.
		assertTrue(out.endsWith("[inv] Alice 1 TNT x1 lore [Explosive Mine] |   | radius: 4 | action: rightclick | Type: m damage 0\n"));
	}

	@Test
	public void deleteRemovesTheType() throws Exception {
		String out = server.run("join Alice\nop Alice\nhold Alice TNT\ncmd Alice cm create m step 2\n"
				+ "cmd Alice cm delete m\ncmd Alice cm delete m\ncmd Alice cm give m");
		assertTrue(out.endsWith("[Alice] The mine m was deleted.\n[Alice] That mine does not exist.\n[Alice] That mine does not exist.\n"));
		assertFalse(read(CONFIG).contains("  m:"));
	}

	@Test
	public void placingRecordsTheMineAndItsOwnerTakesItBack() throws Exception {
		assertTrue(placeMine("breakblock").endsWith("[Alice] Mine installed.\n"));
		// A placed mine is keyed by w, the world name, and x, y and z: block 1 63 1 in world gives
		// wworldx1y63z1.
		assertTrue(read(MINES).contains("  wworldx1y63z1:\n    player: Alice\n    radius: 3\n    action: breakblock\n    type: m\n"));
		// An owner breaking their own mine only drops the block and removes the entry.
		assertEquals("[world] drop STONE at 1 63 1\n[Alice] Mine removed.\n", server.run("break Alice 1 63 1"));
		assertFalse(read(MINES).contains("player"));
		server.run("cmd Alice cm give m\nplace Alice 2 63 1\ncmd Alice cm delete m");
		assertEquals("[Alice] Mine removed.\n[world] drop STONE at 2 63 1\n", server.run("break Alice 2 63 1"));
		assertFalse(read(MINES).contains("player"));
	}

	@Test
	public void eachActionGoesOffByItsOwnTriggerOnly() {
		String[] actions = { "breakblock", "leftclick", "rightclick", "step" };
		String[] triggers = { "break", "leftclick", "rightclick", "step" };
		String setup = "join Alice\njoin Bob\nop Alice\nhold Alice STONE\n";
		for (int i = 0; i < 4; i++) {
			// Each type is named after its action, has radius i+1 and sits at x=i. Create reads
			// the stone in slot 0, while give fills slot 1, which placing empties again for the
			// next round.
			setup += "select Alice 0\ncmd Alice cm create " + actions[i] + " " + actions[i] + " " + (i + 1)
					+ "\nselect Alice 1\ncmd Alice cm give " + actions[i] + "\nplace Alice " + i + " 63 0\n";
		}
		server.run(setup);
		for (int i = 0; i < 4; i++) {
			for (int j = 1; j < 4; j++) {
				// j starts at 1 because a break (j=0) would remove the mine. Every other trigger
				// must print nothing.
				assertEquals("", i == j ? "" : server.run(triggers[j] + " Bob " + i + " 63 0"));
			}
			assertTrue(server.run(triggers[i] + " Bob " + i + " 63 0").startsWith("[Alice] Bob set off your mine!\n[Bob] You set off a mine of Alice!\n"
					+ "[world] explosion at " + i + " 63 0 power " + (i + 1) + " fire true break true\n"));
			// A mine that has gone off is removed, so the same trigger again makes no explosion.
			assertFalse(server.run(triggers[i] + " Bob " + i + " 63 0").contains("explosion"));
		}
	}

	@Test
	public void theOwnerIsOnlyToldAndAnotherWalkingOntoAStepMineSetsItOff() {
		placeMine("step");
		assertEquals("[Alice] This mine is yours.\n[Alice] This mine is yours.\n", server.run("rightclick Alice 1 63 1\nmove Alice 1.5 64 1.5\nmove Alice 1.6 64 1.4"));
		// Position 1.2 64 1.7 stands on block 1 63 1. The explosion is at the player's exact
		// position, with power 3 from the radius.
		assertTrue(server.run("move Bob 1.2 64 1.7").endsWith("[world] explosion at 1.2 64 1.7 power 3 fire true break true\n"));
	}

	@Test
	public void breakingAMineOfAnotherActionDoesNotSetItOffButRemovesIt() throws Exception {
		placeMine("leftclick");
		// Another player's break is not the leftclick trigger, so the block drops without an
		// explosion.
		assertEquals("[world] drop STONE at 1 63 1\n", server.run("break Bob 1 63 1"));
		assertFalse(read(MINES).contains("player"));
	}
}
