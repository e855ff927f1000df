// Stand-in for the PlayerServers plugin, backend half.
package net.fenlelia.playerservers.bukkit.events;

import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class CustomGuiClickEvent extends Event {
	private final Player player;
	private final String inventoryTitle;
	private final ItemStack clickedItem;
	private boolean cancelled;

	public CustomGuiClickEvent(Player player, String inventoryTitle, ItemStack clickedItem) {
		this.player = player;
		this.inventoryTitle = inventoryTitle;
		this.clickedItem = clickedItem;
	}

	public Player getPlayer() { return player; }

	public String getInventoryTitle() { return inventoryTitle; }

	public ItemStack getClickedItem() { return clickedItem; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
