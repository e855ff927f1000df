// Stand-in for the PlayerServers plugin, proxy half.
package net.fenlelia.playerservers.bungee;

import java.io.*;
import java.util.*;
import net.fenlelia.playerservers.bungee.objects.*;
import net.md_5.bungee.api.plugin.*;
import net.md_5.bungee.config.*;

public class PlayerServersAPI {
	private static final ConfigurationProvider YAML = ConfigurationProvider.getProvider(YamlConfiguration.class);
	private final Plugin plugin;
	private final File file;
	private final Map<String, StoredPlayer> players = new LinkedHashMap<>();
	private Configuration config;

	public PlayerServersAPI(Plugin plugin) {
		this.plugin = plugin;
		file = new File(plugin.getDataFolder(), "players.yml");
		reload();
	}

	public void reload() {
		try {
			config = file.exists() ? YAML.load(file) : new Configuration();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		players.clear();
		for (String name : config.getKeys()) {
			players.put(name.toLowerCase(Locale.ROOT), new StoredPlayer(this, name, config.getSection(name)));
		}
	}

	public void save() {
		try {
			YAML.save(config, file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int[] getPluginVersion() {
		return Arrays.stream(plugin.getDescription().getVersion().split("\\.")).mapToInt(Integer::parseInt).toArray();
	}

	public StoredPlayer loadPlayer(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }

	public StoredPlayer loadPlayer(UUID id) {
		for (StoredPlayer player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public Map<UUID, HashMap<String, String>> getAllCustomSettings() {
		Map<UUID, HashMap<String, String>> all = new HashMap<>();
		for (StoredPlayer player : players.values()) {
			all.put(player.getUniqueId(), player.getCustomSettings());
		}
		return all;
	}

	public void debugLog(Plugin source, String message) { source.getLogger().info("[Debug] " + message); }

	public String getPluginPrefix() { return "&8[&bPlayerServers&8]"; }
}
