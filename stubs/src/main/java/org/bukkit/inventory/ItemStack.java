// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import stubs.host.HostItemMeta;

public class ItemStack {
	private final int typeId;
	private final int amount;
	private final short durability;
	private HostItemMeta meta;

	public ItemStack(int typeId) {
		this(typeId, 1, (short) 0);
	}

	public ItemStack(int typeId, int amount, short durability) {
		this.typeId = typeId;
		this.amount = amount;
		this.durability = durability;
	}

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this(type.getId(), amount, durability);
	}

	/** The item's type, or null for an id that the stand-in's Material does not list. */
	public Material getType() {
		return Material.getMaterial(typeId);
	}

	/** A copy of the item's meta; changes reach the item only through setItemMeta. */
	public ItemMeta getItemMeta() {
		return new HostItemMeta(meta);
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : new HostItemMeta(itemMeta);
		return true;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack item = (ItemStack) other;
		return typeId == item.typeId && amount == item.amount && durability == item.durability
				&& Objects.equals(meta, item.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(typeId, amount, durability, meta);
	}

	@Override
	public String toString() {
		Material type = getType();
		return (type == null ? String.valueOf(typeId) : type.name()) + " x" + amount
				+ (durability != 0 ? ":" + durability : "") + (meta != null ? " " + meta : "");
	}
}
