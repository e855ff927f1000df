// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, ARROW, NETHER_STAR, SKULL_ITEM, STAINED_GLASS_PANE
}
