// Stand-in for Bukkit's PluginManager: loads plug-ins from their plugin.yml, enables and disables them
// in order, and passes each event to the @EventHandler methods of the registered listeners, in the order
// they were registered. A handler that throws is reported and the others still run.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads the plug-in that the class loader's plugin.yml names. */
	public Plugin load(ClassLoader loader) throws Exception {
		URL yml = JavaPlugin.findResource(loader, "plugin.yml");
		if (yml == null) {
			throw new IllegalArgumentException("no plugin.yml in " + loader);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(yml.openStream());
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		add(plugin, description, loader);
		return plugin;
	}

	public void add(JavaPlugin plugin, PluginDescriptionFile description, ClassLoader loader) {
		plugin.init(server, description, loader);
		plugins.add(plugin);
		ConfigurationSection commands = description.getCommands();
		for (String name : commands == null ? Collections.<String>emptySet() : commands.getKeys(false)) {
			Command command = new Command(name, commands.getString(name + ".usage"), plugin);
			server.addCommand(name, command);
			for (String alias : commands.getStringList(name + ".aliases")) {
				server.addCommand(alias, command);
			}
		}
	}

	public Plugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getDescription().getName().equalsIgnoreCase(name)) {
				return plugin;
			}
		}
		return null;
	}

	/**
	 * Enables in load order; plugin.yml depend and softdepend entries are not read, whereas Bukkit
	 * orders plug-ins by them.
	 */
	public void enablePlugins() {
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.setEnabled(true);
			} catch (Throwable thrown) {
				server.report("Error occurred while enabling " + plugin.getDescription().getName(), thrown);
			}
		}
	}

	public void disablePlugins() {
		for (int i = plugins.size() - 1; i >= 0; i--) {
			try {
				plugins.get(i).setEnabled(false);
			} catch (Throwable thrown) {
				server.report("Error occurred while disabling " + plugins.get(i).getDescription().getName(), thrown);
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here; Bukkit also registers the listener class's own
		// non-public handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/**
	 * Only registration order counts; EventHandler priority and ignoreCancelled are not read,
	 * whereas Bukkit sorts handlers by priority and skips ignoreCancelled ones for cancelled
	 * events.
	 */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					server.report("Could not pass event " + event.getClass().getSimpleName() + " to "
							+ handler.plugin.getDescription().getName(), e.getCause() == null ? e : e.getCause());
				}
			}
		}
	}
}
