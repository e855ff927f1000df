// Stand-in for the PlayerServers plugin, backend half.
package net.fenlelia.playerservers.bukkit.gui;

import java.util.*;
import net.fenlelia.playerservers.bukkit.events.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;

public abstract class CustomGUI implements Listener {
	private final Map<String, ItemStack> items = new HashMap<>();
	private final HashMap<String, ItemStack> listedPlayers = new HashMap<>();
	private final ItemStack fillItem = item(1, Material.STAINED_GLASS_PANE, (short) 15, " ", null);
	private String title = "";

	public static ItemStack item(int amount, Material material, short data, String name, String lore) {
		ItemStack item = new ItemStack(material, amount, data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		if (lore != null) {
			List<String> lines = new ArrayList<>();
			for (String line : lore.split("\\|\\|")) {
				lines.add(ChatColor.translateAlternateColorCodes('&', line));
			}
			meta.setLore(lines);
		}
		item.setItemMeta(meta);
		return item;
	}

	public void addItem(String key, ItemStack item) { items.put(key, item); }

	public void removeItem(String key) { items.remove(key); }

	public ItemStack getItem(String key) { return items.get(key); }

	public HashMap<String, ItemStack> getListedPlayers() { return listedPlayers; }

	public ItemStack getFillItem() { return fillItem; }

	public String getTitle() { return title; }

	public void setTitle(String title) { this.title = title; }

	public Inventory reopenGUI(Player player, Inventory inventory, int rows, String title) {
		Inventory menu = new Inventory(ChatColor.translateAlternateColorCodes('&', title), rows * 9);
		player.openInventory(menu);
		return menu;
	}

	public void fill(Inventory inventory) {
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) == null) {
				inventory.setItem(slot, fillItem);
			}
		}
	}

	public void close(Player player) { player.closeInventory(); }

	public abstract void open(Player player, Inventory inventory, int page);

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (!e.getInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', title))) {
			return;
		}
		ItemStack item = e.getCurrentItem();
		List<String> lore = item == null ? null : item.getItemMeta().getLore();
		if (lore != null && item.getType() == Material.ARROW && lore.get(0).matches("\\d+")) {
			open(e.getWhoClicked(), e.getInventory(), Integer.parseInt(lore.get(0)));
		} else {
			Bukkit.getPluginManager().callEvent(new CustomGuiClickEvent(e.getWhoClicked(), e.getInventory().getTitle(), item));
		}
	}
}
