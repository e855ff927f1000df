// Stand-in for the Bukkit API.
package org.bukkit.plugin.messaging;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.plugin.*;

public class Messenger {
	private final Map<String, List<PluginMessageListener>> incoming = new HashMap<>();
	private final Set<String> outgoing = new HashSet<>();

	public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
		incoming.computeIfAbsent(channel, c -> new ArrayList<>()).add(listener);
	}

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) { outgoing.add(channel); }

	/**
	 * Ignores the plugin, so any plugin sees a channel another registered; Bukkit checks per
	 * plugin.
	 */
	public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) { return outgoing.contains(channel); }

	public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
		for (PluginMessageListener listener : incoming.getOrDefault(channel, new ArrayList<>())) {
			listener.onPluginMessageReceived(channel, source, message);
		}
	}
}
