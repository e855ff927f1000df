// Stand-in for the PlayerServers plugin, backend half.
package net.fenlelia.playerservers.bukkit;

import java.util.*;
import net.fenlelia.playerservers.bukkit.gui.*;
import net.fenlelia.playerservers.bukkit.objects.*;
import org.bukkit.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;

public class PlayerServersAPI {
	private final Plugin plugin;
	private final Map<String, PlayerServer> servers = new HashMap<>();
	private final Map<String, CustomGUI> guis = new HashMap<>();

	public PlayerServersAPI(Plugin plugin) { this.plugin = plugin; }

	public int[] getPluginVersion() {
		return Arrays.stream(plugin.getDescription().getVersion().split("\\.")).mapToInt(Integer::parseInt).toArray();
	}

	public PlayerServer matchPlayerServer(String key) { return servers.get(key); }

	public void putPlayerServer(PlayerServer server) { servers.put(server.getKey(), server); }

	public void debugLog(Plugin source, String message) { source.getLogger().info("[Debug] " + message); }

	public void putCustomGUI(String key, CustomGUI gui) {
		guis.put(key, gui);
		Bukkit.getPluginManager().registerEvents(gui, plugin);
	}

	public ItemStack customItemStack(int amount, Material material, short data, String name, String lore) {
		return CustomGUI.item(amount, material, data, name, lore);
	}
}
