// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.*;

public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(String title, int size) {
		this.title = title;
		items = new ItemStack[size];
	}

	public String getTitle() { return title; }

	public int getSize() { return items.length; }

	/**
	 * Keeps the very object given, whereas Bukkit's server stores a copy.
	 */
	public void setItem(int slot, ItemStack item) { items[slot] = item; }

	public ItemStack getItem(int slot) { return items[slot]; }

	public boolean contains(ItemStack item) { return Arrays.asList(items).contains(item); }
}
