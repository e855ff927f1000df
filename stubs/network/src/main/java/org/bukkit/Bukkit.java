// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

public final class Bukkit {
	private static Server server;

	/**
	 * Replaces any earlier server, whereas Bukkit refuses a second one.
	 */
	public static void setServer(Server s) { server = s; }

	public static Server getServer() { return server; }

	public static PluginManager getPluginManager() { return server.getPluginManager(); }

	public static BukkitScheduler getScheduler() { return server.getScheduler(); }

	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

	public static Player getPlayer(UUID id) { return server.getPlayer(id); }

	public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }
}
