package com.valrevio.faviorivarola.ProFlyBoots;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.Session;

/**
 * One stand-in server a test class, on a first run in target/run: the plug-in keeps static state, so
 * each test class runs in a JVM of its own. The update address of the plug-in's default config.yml is
 * pointed at update.txt here, which answers the given version.
 */
public abstract class FlyBootsServer {
	protected static Session server;
	protected static String enabled;

	protected static void start(boolean vault, String newest) throws Exception {
		delete(new File("plugins"));
		write("update.txt", newest);
		try (InputStream config = FlyBootsServer.class.getClassLoader().getResourceAsStream("config.yml")) {
			String text = new String(config.readAllBytes(), StandardCharsets.UTF_8);
			write("default-config.yml", text.replaceAll("UpdateURL: .*", "UpdateURL: file:update.txt"));
		}
		server = new Session(vault, new ClassLoader(FlyBootsServer.class.getClassLoader()) {
			@Override
			public URL getResource(String name) {
				try {
					return name.equals("config.yml") ? new File("default-config.yml").toURI().toURL() : super.getResource(name);
				} catch (MalformedURLException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		enabled = server.run("");
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		file.delete();
	}

	/** Each line was printed. */
	static void printed(String out, String... lines) {
		for (String line : lines) {
			assertTrue(line + " not in:\n" + out, out.contains(line + "\n"));
		}
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	static void write(String path, String text) throws IOException {
		Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
	}
}
