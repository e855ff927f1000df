// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;
import java.util.function.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;

public class Player extends OfflinePlayer implements CommandSender {
	private final Inventory inventory = new Inventory("Inventory", 36);
	private final BiConsumer<String, byte[]> toProxy;
	private Inventory openInventory;
	private int heldSlot;

	public Player(String name, UUID id, BiConsumer<String, byte[]> toProxy) {
		super(id, name);
		this.toProxy = toProxy;
	}

	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	public boolean performCommand(String line) { return Bukkit.getServer().dispatchCommand(this, line); }

	public Inventory getInventory() { return inventory; }

	public void setHeldItemSlot(int slot) { heldSlot = slot; }

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(heldSlot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Plugin " + source.getDescription().getName() + " did not register outgoing channel " + channel);
		}
		toProxy.accept(channel, message);
	}

	public void openInventory(Inventory inventory) { openInventory = inventory; }

	/**
	 * Fires no close event, unlike Bukkit.
	 */
	public void closeInventory() { openInventory = null; }

	/**
	 * Returns the menu itself, or null after closeInventory, whereas Bukkit returns an
	 * InventoryView.
	 */
	public Inventory getOpenInventory() { return openInventory; }
}
