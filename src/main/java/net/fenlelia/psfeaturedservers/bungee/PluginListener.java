/*
 * Relays requests from backend servers on the PSFeaturedServers channel into the same actions as
 * the command. It also reloads the add-on when PlayerServers fires its reload event. Each message
 * starts with a UTF subchannel name followed by UTF fields: fsOpen carries a player UUID, while
 * fsAdd and fsRemove carry a sender id and a target player name.
 */
package net.fenlelia.psfeaturedservers.bungee;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.UUID;

import net.fenlelia.playerservers.bungee.events.PSReloadEvent;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class PluginListener implements Listener {

    PSFeaturedServers pl;
    public PluginListener(PSFeaturedServers plugin) { pl=plugin; }

    /**
     * The id is either the word console, in any case, or a player UUID string; a malformed UUID
     * makes fromString throw IllegalArgumentException.
     */
    public CommandSender getSender(String senderId) {
        if (!senderId.equalsIgnoreCase("console")) {
            return pl.proxy.getPlayer(UUID.fromString(senderId));
        } else {
            return pl.proxy.getConsole();
        }
    }
    
    @EventHandler
    public void onPluginReload(PSReloadEvent e) {
    	pl.reload();
    }
    
    @EventHandler
    public void onPluginMessage(PluginMessageEvent e) throws IOException {
        if (e.getTag().equals("PSFeaturedServers")) {
            // Only messages from a backend server are acted on; any sent by a player's client on
            // this channel are cancelled and go no further.
            if (!(e.getSender() instanceof Server)) {
                e.setCancelled(true);
                return;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(e.getData()));
            try {
                // A truncated payload makes a read throw IOException, which is swallowed below, so
                // the request is dropped without a reply.
                String subchannel = in.readUTF();
                String senderId = "console";
                String player = null;
                String[] args;
                switch (subchannel) {
                case "fsOpen":
                    senderId = in.readUTF();
                    pl.sender.serverSelector(pl.proxy.getPlayer(UUID.fromString(senderId)));
                    break;
                case "fsAdd":
                    senderId = in.readUTF();
                    player = in.readUTF();
                    // An empty name leaves args with one element, so addCmd answers with its
                    // "specify a player" message.
                    if (player.length()>0)
                        args = new String[]{"add", player};
                    else
                        args = new String[]{"add"};
                    pl.cmd.addCmd(getSender(senderId), args);
                    break;
                case "fsRemove":
                    senderId = in.readUTF();
                    player = in.readUTF();
                    // As with add, an empty name makes rmvCmd reply that a player must be
                    // specified.
                    if (player.length()>0)
                        args = new String[]{"remove", player};
                    else
                        args = new String[]{"remove"};
                    pl.cmd.rmvCmd(getSender(senderId), args);
                    break;
                default:
                    break;
                }
            } catch (IOException ex) {}
        }
    }
}
