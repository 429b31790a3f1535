/*
 * Holds one shop item's numeric material id, display name, price and lore. Every new Item adds
 * itself to the static itemObjects list, which ItemLoader reads to build the shop.
 */
package me.zalraro.zombieescape.itemstack;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Item 
{
	int id, price;
	String name;
	ArrayList<String>itemDescription = new ArrayList<>();
	
	public static ArrayList<Item>itemObjects = new ArrayList<>();

	public Item(int id, String name, int price, ArrayList<String> itemDescription)
	{ 
		this.id = id;
		this.price = price;
 		this.name = name;
		this.itemDescription = itemDescription;
		// This changes the caller's list in place and appends the price as the last lore line, so
		// a price of 50 shows as a gold "Price: 50".
		this.itemDescription.add(ChatColor.GOLD + "Price: " + this.price);
		itemObjects.add(this);
	}
	
	public ItemStack getItemStack()
	{
		// A new stack is built on each call, so callers never share one ItemStack.
		ItemStack item = new ItemStack(id);
		ItemMeta meta = item.getItemMeta();
		
		meta.setDisplayName(name);
		meta.setLore(itemDescription);
		item.setItemMeta(meta);
		
		return item;
	}
	
	public int getPrice()
	{
		return price;
	}
}
