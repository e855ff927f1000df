// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.*;
import org.bukkit.event.*;

/**
 * Carries only the player, without Bukkit's join message.
 */
public class PlayerJoinEvent extends Event {
	private final Player player;

	public PlayerJoinEvent(Player player) { this.player = player; }

	public Player getPlayer() { return player; }
}
