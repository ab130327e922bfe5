/*
 * Without Vault, enable prints the need-Vault line and stops there. No update line appears even
 * though 9.9 is newer, and bStats writes no folder.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class NoVaultTest extends FlyBootsServer {
	@Test
	public void withoutVaultItSaysSoAndGoesNoFurther() throws Exception {
		start(false, "9.9");
		assertEquals("[console] FlyBootsPro enable\n[console] FlyBootsPro Disable, you need to install vault for this plugin to work\n", enabled);
		assertFalse(new File("plugins/bStats").exists());
	}
}
