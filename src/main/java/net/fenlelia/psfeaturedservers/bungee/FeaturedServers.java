/*
 * Handles the /featuredservers proxy command and its aliases. With no arguments, a player gets the
 * featured-server selector through the plugin's sender and console gets help. The add, remove and
 * list subcommands edit or print the featured list held by the plugin. Add and remove mark a
 * player with a "featured" custom setting through the PlayerServers API and update the in-memory
 * list at once. The plugin's message listener also calls them for requests arriving from backend
 * servers.
 */
package net.fenlelia.psfeaturedservers.bungee;

import net.fenlelia.playerservers.bungee.objects.PlayerServer;
import net.fenlelia.playerservers.bungee.objects.StoredPlayer;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class FeaturedServers extends Command {
	
    /**
     * Owning plugin; it supplies the api, the shared servers list and the sendMsg used for every
     * reply.
     */
    PSFeaturedServers pl;

    public FeaturedServers(PSFeaturedServers plugin) {
        // Registers the command name, then the base permission needed to run it, then the aliases
        // accepted in its place.
        super("featuredservers", "playerservers.featuredservers",
            "featuredservers", "premiumservers", "featservers", "pservers", "fservers", "fsrv");
        pl=plugin;
    }
    
    public void sendHelp(CommandSender sender) {
        pl.sendMsg(sender, "&b&o/featuredservers");
        pl.sendMsg(sender, "&7&o» &e&o/featuredservers &8» &7Opens the Featured Servers list.");
    	// Add and remove help lines appear only for senders holding the same permissions that
    	// addCmd and rmvCmd check.
    	if (sender.hasPermission("playerservers.featuredservers.add")) {
    		pl.sendMsg(sender, "&7&o» &e&o/featuredservers add &8» &7Add the server to the Featured list.");
    	}
        if (sender.hasPermission("playerservers.featuredservers.remove")) {
            pl.sendMsg(sender, "&7&o» &e&o/featuredservers remove &8» &7Remove the server from the Featured list.");
        }
        pl.sendMsg(sender, "&7&o» &e&o/featuredservers list &8» &7List Featured Servers in chat.");
    }
    
    @SuppressWarnings("deprecation")
	public void execute(CommandSender sender, String[] args) {
    	if (args.length<1) {
    		// Only a player can be shown the selector, because serverSelector delivers it through
    		// the player's current backend server.
    		if (sender instanceof ProxiedPlayer) {
    			pl.sender.serverSelector((ProxiedPlayer)sender);
    		} else {
    			sendHelp(sender);
    		}
    		return;
    	}
    	// Subcommands match case-sensitively, so input such as "Add" falls through to help.
    	switch (args[0]) {
    	case "add":
    		addCmd(sender, args);
    		break;
    	case "remove":
    		rmvCmd(sender, args);
    		break;
    	case "list":
            pl.sendMsg(sender, "&b&oFeatured Servers &8&l»");
            for (PlayerServer server : pl.servers) {
                pl.sendMsg(sender, "&7» &e&o" + server.getName());
            }
    		break;
    	default:
    		sendHelp(sender);
    		break;
    	}
    }
    
    public void addCmd(CommandSender sender, String[] args) {
		if (!sender.hasPermission("playerservers.featuredservers.add")) {
    		pl.sendMsg(sender, "&c&oYou do not have permission for this!");
    		return;
		}
		if (args.length<2) {
            pl.sendMsg(sender, "&c&oPlease specify a player to add!");
            return;
		}
		// args[1] is the player name, and any further arguments are ignored.
		StoredPlayer stored = pl.api.loadPlayer(args[1]);
        if (stored!=null) {
            // The setting is stored even when the player has no server, so a later loadServers run
            // can pick up their server once they have one.
            stored.setCustomSetting("featured", "true");
            if (stored.hasServer()) {
                // The contains check means a repeated add reports success again without listing
                // the server twice.
                if (!pl.servers.contains(stored.getServer())) { pl.servers.add(stored.getServer()); }
                pl.sendMsg(sender, "&a&o" + stored.getServer().getName() + " &a&oadded to featured servers");
            } else {
            	pl.sendMsg(sender, "&c&oThat player does not have a server! Added them as featured for future use.");
            }
        } else {
            pl.sendMsg(sender, "&c&oUnknown player!");
        }
    }
    public void rmvCmd(CommandSender sender, String[] args) {
		if (!sender.hasPermission("playerservers.featuredservers.remove")) {
    		pl.sendMsg(sender, "&c&oYou do not have permission for this!");
    		return;
		}
		if (args.length<2) {
            pl.sendMsg(sender, "&c&oPlease specify a player to remove!");
            return;
		}
		StoredPlayer stored = pl.api.loadPlayer(args[1]);
        if (stored!=null) {
            stored.setCustomSetting("featured", null);
            if (stored.hasServer()) {
                // The in-memory list is changed directly, so list and the selector reflect the
                // removal without a reload.
                pl.servers.remove(stored.getServer());
                pl.sendMsg(sender, "&c&o" + stored.getServer().getName() + " &c&oremoved from featured servers");
            } else {
            	pl.sendMsg(sender, "&c&oThat player does not have a server! Removed them as featured for future use.");
            }
        } else {
            pl.sendMsg(sender, "&c&oUnknown player!");
        }
    }
}
