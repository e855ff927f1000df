// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	public String getOwner() { return owner; }

	public boolean setOwner(String name) {
		owner = name;
		return true;
	}
}
