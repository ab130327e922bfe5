package com.valrevio.faviorivarola.CustomMines;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;

import standin.Session;

/** Each test starts the stand-in with this edition of CustomMines on a first run, in target/run. */
public abstract class MinesServer {
	static final String CONFIG = "plugins/CustomMines/config.yml";
	static final String MINES = "plugins/CustomMines/PlayerMines.yml";
	protected Session server;

	@Before
	public void start() throws Exception {
		delete(new File("plugins"));
		server = new Session(false, getClass().getClassLoader());
	}

	@After
	public void stop() {
		server.run("stop");
	}

	protected String restart() throws Exception {
		String stopped = server.run("stop");
		server = new Session(false, getClass().getClassLoader());
		return stopped;
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		file.delete();
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	static void write(String path, String text) throws IOException {
		Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Alice, an operator, makes the mine type m of stone and places one at 1 63 1; Bob is online too. */
	protected String placeMine(String action) {
		return server.run("join Alice\njoin Bob\nop Alice\nhold Alice STONE\ncmd Alice cm create m " + action
				+ " 3\nselect Alice 1\ncmd Alice cm give m\nplace Alice 1 63 1");
	}
}
