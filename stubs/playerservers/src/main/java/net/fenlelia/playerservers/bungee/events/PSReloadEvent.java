// Stand-in for the PlayerServers plugin, proxy half.
package net.fenlelia.playerservers.bungee.events;

import net.md_5.bungee.api.plugin.*;

public class PSReloadEvent extends Event {
}
