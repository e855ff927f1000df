/*
 * Builds and runs the featured-servers chest menu on top of the PlayerServers custom GUI. A
 * template head stored under the key "server" is cloned for each featured server by buildServer,
 * which fills placeholders from that server's data and colours the text. open sizes the rows to
 * the shared server list and adds arrow items for paging once there are more than 45 servers.
 * Clicking a server head runs the join command for that server's owner.
 */
package net.fenlelia.psfeaturedservers.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fenlelia.playerservers.bukkit.events.CustomGuiClickEvent;
import net.fenlelia.playerservers.bukkit.gui.CustomGUI;
import net.fenlelia.playerservers.bukkit.objects.PlayerServer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class FeaturedGUI extends CustomGUI { 

	PSFeaturedServers pl;	
	/**
	 * Both strings are kept so that changing either the name or the lore rebuilds the template
	 * with the other one intact.
	 */
	String itemLore = "";
	String itemName = "";
	
	public FeaturedGUI(PSFeaturedServers pl) {
		this.pl = pl;
		// Registers this menu with the PlayerServers API under the key "plugin-selector" as soon
		// as it is built.
		pl.api.putCustomGUI("plugin-selector", this);
	}

	public void setItemLore(String input) {
		itemLore = input;
		resetServerItem();
	}

	public void setItemName(String input) {
		itemName = input;
		resetServerItem();
	}

	/**
	 * Replaces the stored template, so the next buildServer call picks up the new name and lore;
	 * heads already placed keep their old text.
	 */
	public void resetServerItem() {
		removeItem("server");
		ItemStack item = item(1, Material.SKULL_ITEM, (short) 3, itemName, itemLore);
		addItem("server", item);
	}

	/**
	 * Looks the server up by the player's UUID string and replaces each token that appears; if no
	 * server matches, the input comes back unchanged. A NullPointerException from a missing field
	 * is caught and printed, and the tokens replaced so far are kept.
	 */
	public String doPlaceholders(OfflinePlayer player, String input) {
		PlayerServer server = pl.api.matchPlayerServer(player.getUniqueId().toString());
		if (server != null) {
			try {
				if (input.contains("%player-uuid%")) {
					input = input.replace("%player-uuid%", server.getKey());
				}
				if (input.contains("%player%")) {
					input = input.replace("%player%", server.getOwner().getName());
				}
				if (input.contains("%server-name%")) {
					input = input.replace("%server-name%", server.getName());
				}
				if (input.contains("%current-players%")) {
					input = input.replace("%current-players%", String.valueOf(server.getPlayerCount()));
				}
				if (input.contains("%max-players%")) {
					input = input.replace("%max-players%", String.valueOf(server.getMaxPlayers()));
				}
				if (input.contains("%motd%")) {
					input = input.replace("%motd%", server.getMotd());
				}
				if (input.contains("%template-name%")) {
					input = input.replace("%template-name%", server.getTemplateName());
				}
				if (input.contains("%expire-date%")) {
					input = input.replace("%expire-date%", server.getOwner().getExpireDate());
				}
				if (input.contains("%time-left%")) {
					input = input.replace("%time-left%", server.getOwner().getTimeLeftString());
				}
				if (input.contains("%whitelist%")) {
					input = input.replace("%whitelist%", server.isWhitelisted() ? "on" : "off");
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}	
		}

		return input;
	}


	public ItemStack buildServer(OfflinePlayer target) {
		// Cloned so the stored template keeps its placeholders for the next server.
		ItemStack current = this.getItem("server").clone();
		SkullMeta currentSkullMeta = (SkullMeta) current.getItemMeta();
		// Placeholders are filled before & codes are translated.
		currentSkullMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', doPlaceholders(target, currentSkullMeta.getDisplayName())));
		currentSkullMeta.setOwner(target.getName());
		List<String> newLore = new ArrayList<String>();
		for (String line : currentSkullMeta.getLore()) {
			newLore.add(ChatColor.translateAlternateColorCodes('&', doPlaceholders(target, line)));
		}
		currentSkullMeta.setLore(newLore);
		current.setItemMeta(currentSkullMeta);
		// Records the built head under the owner's name in the GUI's listed-player map.
		this.getListedPlayers().put(target.getName(), current);
		return current;
	}


	public void open(Player p, Inventory inv, int page) {
		int serverCount = pl.servers.size();
		int rows = 1;
		int count = 0;
		int slotCount = 0;
		int newCount = 0;
		int start = 0;
		int stop = 0;
		boolean paged = false;

		// Rows grow with the list; for example, 20 servers fall in the 19-27 band and get 3 rows.
		// Above 45 the menu is fixed at 6 rows and paged.
		if (serverCount <= 8) {
			rows = 1;
		}
		else if (serverCount <= 18) {
			rows = 2;
		}
		else if (serverCount <= 27) {
			rows = 3;
		}
		else if (serverCount <= 36) {
			rows = 4;
		}
		else if (serverCount <= 45) {
			rows = 5;
		}
		else if (serverCount > 45) {
			rows = 6;
			count = page;
			paged = true;
		}

		// Reopens the player's view at the chosen size, so the inv argument passed in is replaced.
		inv = this.reopenGUI(p, null, rows, this.getTitle());
		this.fill(inv);

		// An empty list shows a single notice in the middle slot and no paging.
		if (serverCount < 1) {
			inv.setItem(4, pl.api.customItemStack(1, Material.SKULL_ITEM, (short) 1, "&c&oNo Featured Servers Listed!", "Add one with &e&o/featuredservers add <player>"));
			return;
		}

		// Handles the math for which starting server to show!
		if (paged) {
			// Pages 0 and 1 both show the first block. Example: page 3 gives newCount 2, start 88,
			// stop 132.
			if (count != 0) {
				newCount = count - 1;
			}
			if (newCount > 0) {
				start = (newCount*44);
				stop = (newCount*44) + 44;
			}
			else {
				start = 0;
				stop = 44;
			}
		}
		else {
			// Unpaged menus draw every server, since the list fits in the rows chosen above.
			stop = 53;
		}

		if (paged && rows == 6) {
			// Each arrow carries its target page number as lore. On page 2 the back arrow says 1,
			// and with more than 88 servers the forward arrow says 3. Pages 0 and 1 both get a
			// forward arrow to 2.
			if (page-1 > 0) {
				int back = page-1;
				inv.setItem(45, item(1, Material.ARROW, (short)0, "&e&l&o« ", String.valueOf(back)));	
			}
			if (serverCount > stop) {
				inv.setItem(53, item(1, Material.ARROW, (short)0, "&e&l&o »", String.valueOf(newCount+2)));
			}
		}

		for (int i = 0; i < stop && i < pl.servers.size(); i++) {
			if (i >= start) {
				// Server keys are parsed as UUIDs to find the owning player for the head.
				OfflinePlayer target = Bukkit.getOfflinePlayer(UUID.fromString(pl.servers.get(i).getKey()));
				inv.setItem(slotCount, this.buildServer(target));
				slotCount++;
				if (paged && slotCount > 44) {
					break;
				}
			}
		}
	}

	@EventHandler
	public void onGuiClick(CustomGuiClickEvent e) {
		// Titles are compared with colour stripped and case ignored, so only this menu's clicks
		// are handled here.
		String name = ChatColor.stripColor(e.getInventoryTitle());
		if (name.equalsIgnoreCase(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', getTitle())))) {
			e.setCancelled(true);
			Player p = e.getPlayer();

			ItemStack item = e.getClickedItem();
			if (item != null && item.getType() != Material.AIR && item.hasItemMeta()) {

				// Clicks on the filler do nothing beyond cancelling the event.
				if (!getFillItem().equals(item)) {

					// A head is matched to a server when its skull owner equals the owner's name.
					// Other items with meta, such as the arrows, find no match and just close the
					// menu.
					for (PlayerServer server : pl.servers) {
						String ownerName = server.getOwner().getName();
						if (item.getItemMeta() instanceof SkullMeta && ownerName.equals(((SkullMeta)item.getItemMeta()).getOwner())) {
							p.performCommand("ps join " + ownerName);
							break;
						}
					}
					close(p);
					return;
				}
			}
			else {
				close(p);
			}
		}
	}
}
