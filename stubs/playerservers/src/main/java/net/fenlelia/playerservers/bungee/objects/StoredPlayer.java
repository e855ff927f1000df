// Stand-in for the PlayerServers plugin, proxy half.
package net.fenlelia.playerservers.bungee.objects;

import java.nio.charset.*;
import java.util.*;
import net.fenlelia.playerservers.bungee.*;
import net.md_5.bungee.config.*;

public class StoredPlayer {
	private final PlayerServersAPI api;
	private final String name;
	private final Configuration section;
	private final PlayerServer server;

	public StoredPlayer(PlayerServersAPI api, String name, Configuration section) {
		this.api = api;
		this.name = name;
		this.section = section;
		server = section.contains("server") ? new PlayerServer(this, section.getSection("server")) : null;
	}

	public String getName() { return name; }

	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

	public boolean hasServer() { return server != null; }

	public PlayerServer getServer() { return server; }

	public HashMap<String, String> getCustomSettings() {
		HashMap<String, String> settings = new HashMap<>();
		Configuration custom = section.getSection("custom-settings");
		for (String key : custom.getKeys()) {
			settings.put(key, String.valueOf(custom.get(key)));
		}
		return settings;
	}

	public void setCustomSetting(String key, String value) {
		section.set("custom-settings." + key, value);
		api.save();
	}
}
