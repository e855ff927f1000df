/*
 * Builds the featured-server selector payload and sends it over the PSFeaturedServers channel to
 * the backend server the player is on, where the GUI is to be opened. If the list is empty, the
 * player gets a chat message instead.
 */
package net.fenlelia.psfeaturedservers.bungee;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import net.fenlelia.playerservers.bungee.objects.PlayerServer;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class PluginSender {

	PSFeaturedServers pl;
	public PluginSender(PSFeaturedServers plugin) { pl=plugin; }
	
    public void sendPluginMsg(ServerInfo server, ByteArrayDataOutput out) {
        server.sendData("PSFeaturedServers", out.toByteArray());
    }
    public void serverSelector(ProxiedPlayer p) {
    	if (pl.servers.size()>0) {
            ByteArrayDataOutput out = ByteStreams.newDataOutput();
            // The payload goes to the player's current backend, so the player must be connected to
            // one.
            ServerInfo server = p.getServer().getInfo();
            // Field order is subchannel name, player UUID, servers JSON keyed by each server's
            // key, then the GUI text JSON.
            out.writeUTF("featuredServers");
            out.writeUTF(p.getUniqueId().toString());
            HashMap<String,HashMap<String,String>> servers = new HashMap<>();
            for (PlayerServer featured : pl.servers)
                servers.put(featured.getKey(), featured.toHashMap());
            String output = new Gson().toJson(servers, new TypeToken<HashMap<String,HashMap<String,String>>>(){}.getType());
            pl.api.debugLog(pl, "Sending featured GUI settings string: " + output);
            out.writeUTF(output);
            out.writeUTF(new Gson().toJson(pl.guiItem));
            sendPluginMsg(server, out);
    	} else
    		pl.sendMsg(p, "&c&oThere are no Featured Servers!");
    }
}
