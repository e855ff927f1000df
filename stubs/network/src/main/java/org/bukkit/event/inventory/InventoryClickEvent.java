// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

/**
 * Carries no slot, click type or cancel flag, unlike Bukkit's event.
 */
public class InventoryClickEvent extends Event {
	private final Player whoClicked;
	private final Inventory inventory;
	private final ItemStack currentItem;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, ItemStack currentItem) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.currentItem = currentItem;
	}

	public Player getWhoClicked() { return whoClicked; }

	public Inventory getInventory() { return inventory; }

	public ItemStack getCurrentItem() { return currentItem; }
}
