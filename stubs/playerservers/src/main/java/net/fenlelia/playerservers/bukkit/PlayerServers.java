// Stand-in for the PlayerServers plugin, backend half.
package net.fenlelia.playerservers.bukkit;

import org.bukkit.plugin.java.*;

public class PlayerServers extends JavaPlugin {
	private static PlayerServersAPI api;

	public PlayerServers() {
		api = new PlayerServersAPI(this);
	}

	public static PlayerServersAPI getApi() { return api; }
}
