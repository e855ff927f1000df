// Stand-in for the PlayerServers plugin, backend half.
package net.fenlelia.playerservers.bukkit.objects;

import com.google.gson.*;
import java.util.*;
import net.fenlelia.playerservers.bukkit.*;

public class PlayerServer {
	private final HashMap<String, String> fields = new HashMap<>();

	public PlayerServer(HashMap<String, String> map) {
		fromHashMap(map);
		PlayerServers.getApi().putPlayerServer(this);
	}

	public void fromHashMap(HashMap<String, String> map) { fields.putAll(map); }

	public String toJSONString() { return new Gson().toJson(fields); }

	public String getKey() { return fields.get("key"); }

	public String getName() { return fields.get("name"); }

	public StoredPlayer getOwner() { return new StoredPlayer(fields.get("owner"), fields.get("expire-date")); }

	public int getPlayerCount() { return Integer.parseInt(fields.get("player-count")); }

	public int getMaxPlayers() { return Integer.parseInt(fields.get("max-players")); }

	public String getMotd() { return fields.get("motd"); }

	public String getTemplateName() { return fields.get("template-name"); }

	public boolean isWhitelisted() { return Boolean.parseBoolean(fields.get("whitelisted")); }
}
