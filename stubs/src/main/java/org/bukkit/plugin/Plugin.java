// Stand-in for Bukkit's Plugin interface, with the members bStats calls; a plug-in runs its own commands
// until they get an executor.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;

public interface Plugin extends CommandExecutor, TabCompleter {
	PluginDescriptionFile getDescription();

	Logger getLogger();
}
