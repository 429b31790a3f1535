// Stand-in for the Bukkit server's inventories (part of the console host): numbered slots, plus armour for a player's own.
package stubs.host;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Numbered slots plus separate armour fields, serving as a player's own inventory and as created
 * inventories.
 */
public class HostInventory implements PlayerInventory {
	private final ItemStack[] slots;
	private final String title;
	private ItemStack helmet, chestplate, leggings, boots;

	public HostInventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return slots.length;
	}

	@Override
	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	@Override
	public ItemStack getItem(int index) {
		return slots[index];
	}

	/** Empties the numbered slots; the armour stays. */
	@Override
	public void clear() {
		Arrays.fill(slots, null);
	}

	/**
	 * Each item takes the first empty slot whole; Bukkit would first top up matching partial
	 * stacks.
	 */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int free = 0;
			while (free < slots.length && slots[free] != null) {
				free++;
			}
			if (free < slots.length) {
				slots[free] = items[i];
			} else {
				left.put(i, items[i]);
			}
		}
		return left;
	}

	@Override
	public void remove(Material material) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getType() == material) {
				slots[i] = null;
			}
		}
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	@Override
	public ItemStack getHelmet() {
		return helmet;
	}

	@Override
	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	@Override
	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}

	@Override
	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}

	/** The filled numbered slots and the armour, as the host prints them. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				text.append(text.length() == 0 ? "" : ", ").append(i).append(": ").append(slots[i]);
			}
		}
		return "[" + text + "]" + (chestplate != null || leggings != null || boots != null ? " and armour" : "");
	}
}
