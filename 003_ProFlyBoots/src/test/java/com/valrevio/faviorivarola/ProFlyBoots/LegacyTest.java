/*
 * Sets bukkit.version to a 1.8.8 string before start, so the plugin takes its path for versions
 * without the Particle API. Particles then show up as world effects, and the sound uses the older
 * name.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import org.junit.Test;

/** The branch for versions up to 1.9, which have no Particle API. */
public class LegacyTest extends FlyBootsServer {
	@Test
	public void flyingShowsTheParticleAsAnEffect() throws Exception {
		System.setProperty("bukkit.version", "1.8.8-R0.1-SNAPSHOT");
		start(true, "0.9");
		String out = server.run("join Ugo\ncmd Ugo flyb give Basic\nclick Ugo 0\nclick Ugo 36\nwait 1\nfly Ugo\nmove Ugo 1 70 0");
		printed(out, "[world] sound LAVA_POP at 0.5 64 0.5", "[Ugo] You can fly with Basic FlyBoots.", "[world] effect CLOUD at 0.5 64 0.5");
	}
}
