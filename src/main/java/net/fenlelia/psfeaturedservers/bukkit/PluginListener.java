package net.fenlelia.psfeaturedservers.bukkit;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fenlelia.playerservers.bukkit.objects.PlayerServer;
import net.fenlelia.playerservers.libraries.gson.Gson;
import net.fenlelia.playerservers.libraries.gson.reflect.TypeToken;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class PluginListener implements PluginMessageListener {

	PSFeaturedServers pl;

	public PluginListener(PSFeaturedServers plugin) {
		pl = plugin;
	}

	@Override
	public void onPluginMessageReceived(String channel, Player player, byte[] bytes) {
		if (!channel.equals("PSFeaturedServers")) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		String subchannel;
		try {
			// Layout is the subchannel, then for "featuredServers" the requester's UUID, a JSON
			// map of server key to field map, and a JSON map of the menu settings from config.yml.
			subchannel = in.readUTF();			
			if (subchannel.equals("featuredServers")) {
				String uuid = in.readUTF();
				String input = in.readUTF();
				HashMap<String, String> guiItem = new Gson().fromJson(in.readUTF(), new TypeToken<HashMap<String, String>>(){}.getType());
				in.close();
				pl.gui.setTitle(guiItem.get("gui-title-name"));
				pl.gui.setItemName(guiItem.get("gui-item-name"));
				pl.gui.setItemLore(guiItem.get("gui-item-lore"));

				HashMap<String, HashMap<String, String>> serverMap = new Gson().fromJson(input, new TypeToken<HashMap<String, HashMap<String, String>>>(){}.getType());

				pl.servers.clear();
				for (Map.Entry<String, HashMap<String, String>> entry : serverMap.entrySet()) {
					PlayerServer server = null;
					// Known servers are updated in place; unknown keys get a new PlayerServer
					// built from their fields.
					if ((server = pl.api.matchPlayerServer(entry.getKey())) != null) {
						server.fromHashMap(entry.getValue());
					}
					else {
						server = new PlayerServer(entry.getValue());
					}
					
					// The list is rebuilt from each message, so a server removed on the proxy is gone.
					if (server != null && !pl.servers.contains(server)) {
						pl.servers.add(server);
						pl.api.debugLog(pl, "Updated Featured Server: " + server.toJSONString());
					}
				}
				
				// Page 0 shows the first block of servers.
				pl.gui.open(pl.getServer().getPlayer(UUID.fromString(uuid)), null, 0);
			}	
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
