// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;

public class PlayerInteractEvent extends Event {
	private final Player player;
	private final Action action;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action) {
		this.player = player;
		this.action = action;
	}

	public Player getPlayer() { return player; }

	public Action getAction() { return action; }

	/**
	 * The flag is stored but nothing reads it, so cancelling changes nothing here.
	 */
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
