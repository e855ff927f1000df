// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.*;

/**
 * Bukkit's ItemMeta is an interface; this stub is a concrete class storing name, lore and owner.
 */
public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	protected String owner;

	public String getDisplayName() { return displayName; }

	public void setDisplayName(String name) { displayName = name; }

	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

	public void setLore(List<String> lines) { lore = lines == null ? null : new ArrayList<>(lines); }

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		ItemMeta other = (ItemMeta) o;
		return Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore) && Objects.equals(owner, other.owner);
	}

	@Override
	public int hashCode() { return Objects.hash(displayName, lore, owner); }
}
