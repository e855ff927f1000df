/*
 * Handles /featuredservers by turning each use into a plugin message on the PSFeaturedServers
 * channel, sent through PluginSender; the command itself never changes the local server list.
 */
package net.fenlelia.psfeaturedservers.bukkit;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FeaturedServers implements CommandExecutor {

	PSFeaturedServers pl;

	public FeaturedServers(PSFeaturedServers plugin) {
		pl = plugin;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String senderId = "";
		if (sender instanceof Player) {
			Player psender = (Player) sender;
			senderId = psender.getUniqueId().toString();
		    // With no arguments a player asks to open the menu; the console with no arguments
		    // falls through and does nothing.
		    if (args.length < 1) { 
		    	// Plugin Message - Send 'fsOpen' & the sender's UUID
		    	ByteArrayDataOutput out = ByteStreams.newDataOutput();
				out.writeUTF("fsOpen");
				out.writeUTF(senderId);
				
				Player p = this.getSender(senderId);
				pl.sender.sendPluginMsg(p, out);
		    	return true;
		    }
		}
		else {
			// The id "console" tells getSender to borrow an online player's connection.
			senderId = "console";
		}

		if (args.length < 1) {
			return true;
		}
		
		// Other subcommands, and add or remove without a name, send nothing; the method always
		// returns true, so Bukkit shows no usage text.
		switch (args[0]) {
			case "add":
				if (args.length > 1) {
					// Plugin Message - Send 'fsAdd' & args[1] (player name)
					 ByteArrayDataOutput out = ByteStreams.newDataOutput();
					 out.writeUTF("fsAdd");
					 out.writeUTF(senderId);
					 out.writeUTF(args[1]);
					
					 Player p = this.getSender(senderId);
					 pl.sender.sendPluginMsg(p, out);
				}
				break;	
			case "remove":
				if (args.length > 1) {
					// Plugin Message - Send 'fsRemove' & args[1] (player name)
					 ByteArrayDataOutput out = ByteStreams.newDataOutput();
					 out.writeUTF("fsRemove");
					 out.writeUTF(senderId);
					 out.writeUTF(args[1]);
					
					 Player p = this.getSender(senderId);
					 pl.sender.sendPluginMsg(p, out);
				}
				break;
		}     
		return true;
	}
	
	private Player getSender(String senderId) {
		// Plugin messages must go through a player connection, so console commands use the first
		// online player.
		Player p = Bukkit.getOnlinePlayers().iterator().next();
		if (!senderId.equalsIgnoreCase("console")) {
			p = Bukkit.getPlayer(UUID.fromString(senderId));
		}
		return p;
	}

}
