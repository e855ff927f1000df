// Stand-in for the PlayerServers plugin, proxy half.
package net.fenlelia.playerservers.bungee;

import net.fenlelia.playerservers.bungee.events.*;
import net.md_5.bungee.api.*;
import net.md_5.bungee.api.chat.*;
import net.md_5.bungee.api.plugin.*;

public class PlayerServers extends Plugin {
	private static PlayerServersAPI api;

	public static PlayerServersAPI getApi() { return api; }

	@Override
	public void onEnable() {
		api = new PlayerServersAPI(this);
		getProxy().getPluginManager().registerCommand(this, new Command("ps", "playerservers.reload") {
			@Override
			public void execute(CommandSender sender, String[] args) {
				if (args.length > 0 && args[0].equals("reload")) {
					api.reload();
					getProxy().getPluginManager().callEvent(new PSReloadEvent());
					sender.sendMessage(new TextComponent("PlayerServers reloaded."));
				} else {
					sender.sendMessage(new TextComponent("Usage: /ps reload"));
				}
			}
		});
	}
}
