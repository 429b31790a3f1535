// Stand-in for the Bukkit server's item meta (part of the console host): the display name and lore of an item.
package stubs.host;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.ItemMeta;

public class HostItemMeta implements ItemMeta {
	private String displayName;
	private List<String> lore;

	/** A copy of the given meta, or an empty meta for null. */
	public HostItemMeta(ItemMeta from) {
		if (from != null) {
			displayName = from.getDisplayName();
			setLore(from.getLore());
		}
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof HostItemMeta && Objects.equals(displayName, ((HostItemMeta) other).displayName)
				&& Objects.equals(lore, ((HostItemMeta) other).lore);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore);
	}

	@Override
	public String toString() {
		return "\"" + displayName + "\" " + lore;
	}
}
