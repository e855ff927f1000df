// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public void init(PluginDescriptionFile description) {
		this.description = description;
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand();
			commands.put(entry.getKey(), command);
			Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
			if (aliases != null) {
				for (Object alias : (List<?>) aliases) {
					commands.put(String.valueOf(alias), command);
				}
			}
		}
	}

	public void onEnable() {
	}

	/**
	 * A plain java.util.logging logger named after the plugin; Bukkit instead gives each plugin
	 * its own PluginLogger.
	 */
	public Logger getLogger() { return Logger.getLogger(description.getName()); }

	public Server getServer() { return Bukkit.getServer(); }

	public PluginDescriptionFile getDescription() { return description; }

	public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }
}
