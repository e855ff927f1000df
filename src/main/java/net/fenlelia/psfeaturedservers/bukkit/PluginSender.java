/*
 * Sends raw plugin messages on the PSFeaturedServers channel through a given player's connection.
 */
package net.fenlelia.psfeaturedservers.bukkit;

import com.google.common.io.ByteArrayDataOutput;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PluginSender {

	PSFeaturedServers pl;

	public PluginSender(PSFeaturedServers plugin) {
		pl = plugin;
	}

	// Sends a plugin message on the PSFeaturedServers channel
	public void sendPluginMsg(Player p, ByteArrayDataOutput out) {
		// The message is sent two ticks later off the main thread, and the bytes are taken when
		// the task runs.
		Bukkit.getScheduler().runTaskLaterAsynchronously(pl, new Runnable() {
			@Override
			public void run() {
				p.sendPluginMessage(pl, "PSFeaturedServers", out.toByteArray());
			}
		}, 2L);
	}
}
