// Stand-in for the PlayerServers plugin, proxy half.
package net.fenlelia.playerservers.bungee.objects;

import java.util.*;
import net.md_5.bungee.config.*;

public class PlayerServer {
	private final HashMap<String, String> fields = new HashMap<>();

	public PlayerServer(StoredPlayer owner, Configuration section) {
		for (String key : section.getKeys()) {
			Object value = section.get(key);
			fields.put(key, value instanceof Date ? ((Date) value).toInstant().toString().substring(0, 10) : String.valueOf(value));
		}
		fields.put("key", owner.getUniqueId().toString());
		fields.put("owner", owner.getName());
	}

	public String getKey() { return fields.get("key"); }

	public String getName() { return fields.get("name"); }

	public HashMap<String, String> toHashMap() { return new HashMap<>(fields); }
}
