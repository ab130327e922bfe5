// Stand-in for Bukkit's plug-in command from plugin.yml: it runs its executor (the plug-in itself until
// one is set), prints the usage on a false return, and completes with its tab completer.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Command {
	private final String usage;
	private final Plugin plugin;
	private CommandExecutor executor;
	private TabCompleter completer;

	public Command(String name, String usage, Plugin plugin) {
		this.usage = usage == null ? "/" + name : usage;
		this.plugin = plugin;
		this.executor = plugin;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? plugin : executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit's plug-in command, no permission or plug-in enabled check runs before the
		// executor here.
		if (!executor.onCommand(sender, this, label, args)) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
	}

	public List<String> tabComplete(CommandSender sender, String label, String[] args) {
		List<String> completions = completer == null ? null : completer.onTabComplete(sender, this, label, args);
		if (completions == null && executor instanceof TabCompleter) {
			completions = ((TabCompleter) executor).onTabComplete(sender, this, label, args);
		}
		if (completions == null) {
			completions = new ArrayList<>();
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (player.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
					completions.add(player.getName());
				}
			}
		}
		return completions;
	}
}
