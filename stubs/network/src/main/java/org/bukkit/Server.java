// Stand-in for the Bukkit API and the backend server host: loads the plug-in jars, keeps the players, runs commands.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.jar.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.plugin.messaging.*;
import org.bukkit.scheduler.*;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Messenger messenger = new Messenger();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<UUID, Player> players = new LinkedHashMap<>();
	private final Map<UUID, String> names = new HashMap<>();

	public void load(File... jars) throws Exception {
		URL[] urls = new URL[jars.length];
		for (int i = 0; i < jars.length; i++) {
			urls[i] = jars[i].toURI().toURL();
		}
		ClassLoader loader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader());
		List<JavaPlugin> loaded = new ArrayList<>();
		for (File jar : jars) {
			try (JarFile file = new JarFile(jar)) {
				PluginDescriptionFile description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
				JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
				plugin.init(description);
				pluginManager.addPlugin(plugin);
				loaded.add(plugin);
			}
		}
		for (JavaPlugin plugin : loaded) {
			plugin.onEnable();
		}
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public Messenger getMessenger() { return messenger; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public Collection<Player> getOnlinePlayers() { return players.values(); }

	public Player getPlayer(UUID id) { return players.get(id); }

	public OfflinePlayer getOfflinePlayer(UUID id) {
		return players.containsKey(id) ? players.get(id) : new OfflinePlayer(id, names.get(id));
	}

	public void join(Player player) {
		players.put(player.getUniqueId(), player);
		names.put(player.getUniqueId(), player.getName());
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	/**
	 * Fires no quit event, unlike Bukkit.
	 */
	public void quit(UUID id) { players.remove(id); }

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null && command.execute(sender, words[0], args)) {
				return true;
			}
		}
		// A command that no plugin accepts is only logged and false is returned, whereas Bukkit
		// would answer the sender.
		System.out.println("[server] " + sender.getName() + " issued command: /" + line);
		return false;
	}
}
