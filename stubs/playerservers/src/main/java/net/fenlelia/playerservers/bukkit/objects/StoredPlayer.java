// Stand-in for the PlayerServers plugin, backend half.
package net.fenlelia.playerservers.bukkit.objects;

import java.time.*;
import java.time.temporal.*;

public class StoredPlayer {
	private final String name;
	private final String expireDate;

	public StoredPlayer(String name, String expireDate) {
		this.name = name;
		this.expireDate = expireDate;
	}

	public String getName() { return name; }

	public String getExpireDate() { return expireDate; }

	public String getTimeLeftString() { return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(expireDate)) + " days"; }
}
