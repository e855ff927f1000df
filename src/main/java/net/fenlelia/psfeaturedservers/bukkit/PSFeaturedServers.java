/*
 * Plugin entry point that first checks for a PlayerServers 2.x install. It then sets up the
 * featured menu with its default head template and join item, opens the PSFeaturedServers
 * messaging channel in both directions, and binds the command and listeners. The servers list is
 * shared with the GUI and filled from incoming messages.
 */
package net.fenlelia.psfeaturedservers.bukkit;

import java.util.ArrayList;
import java.util.logging.Level;

import net.fenlelia.playerservers.bukkit.PlayerServers;
import net.fenlelia.playerservers.bukkit.PlayerServersAPI;
import net.fenlelia.playerservers.bukkit.objects.PlayerServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class PSFeaturedServers extends JavaPlugin {

	PlayerServersAPI api;
	FeaturedGUI gui = null;
	PluginSender sender = new PluginSender(this);
	FeaturedServers cmd = new FeaturedServers(this);
	protected ArrayList<PlayerServer> servers = new ArrayList<>();
	boolean getJoinItem = true;
	ItemStack joinItem;
	int slot = 4;

	public void onEnable() {
		if (Bukkit.getPluginManager().getPlugin("PlayerServers") == null) {
			getLogger().log(Level.SEVERE, "PlayerServers plugin not found! Disabling this add-on.");
			// The return keeps the rest of onEnable from touching the missing API.
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		// Both the declared version string and the API's version numbers are checked; if either
		// fails, invalidVersion throws and enabling is aborted.
		if (!getServer().getPluginManager().getPlugin("PlayerServers").getDescription().getVersion().startsWith("2")) {
			invalidVersion();
		}

		api = PlayerServers.getApi();
		if (api.getPluginVersion()[0] < 2) {
			invalidVersion();
		}

		gui = new FeaturedGUI(this);
		gui.setTitle("&5&lFeatured Servers &0&l»");
		
		// Default head template; its text is replaced once a featuredServers message supplies the
		// configured name and lore.
		ItemStack item = gui.item(1, Material.SKULL_ITEM, (short) 3, "&e&o&l%server-name%", "Click here to join||%player%'s server.||Players: &e&o%current-players%/%max-players%||MOTD: &e&o%motd%||Whitelist: %whitelist%");
		gui.addItem("server", item);
		joinItem = gui.item(1, Material.NETHER_STAR, (short) 0, "&5&lFeatured Servers", "Right click to see the||Featured Servers.");

		getServer().getMessenger().registerIncomingPluginChannel(this, "PSFeaturedServers", new PluginListener(this));
		getServer().getMessenger().registerOutgoingPluginChannel(this, "PSFeaturedServers");
		getCommand("featuredservers").setExecutor(cmd);
		getServer().getPluginManager().registerEvents(new Listeners(this), this);
	}
	
	/**
	 * Logs the error, then throws so that onEnable does not continue past the check.
	 */
	public void invalidVersion() {
		getLogger().log(Level.SEVERE, "PlayerServers plugin v2.0+ required to use this version of " +  this.getDescription().getName() + " Disabling this AddOn.");
		throw new RuntimeException("PlayerServers plugin v2.0+ is required to use this version of " + this.getDescription().getName() + "!");
	}

}
