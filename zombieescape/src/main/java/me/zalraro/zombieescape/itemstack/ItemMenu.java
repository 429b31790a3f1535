/*
 * Keeps item stacks by slot number and builds a chest inventory from them. openMenu creates a new
 * inventory of lines times nine slots on every call and copies the stored stacks into it.
 */
package me.zalraro.zombieescape.itemstack;

import java.util.HashMap;

import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemMenu 
{
    private String displayName;
    private int lines;
    private HashMap<Integer, ItemStack> itemList = new HashMap<>();
 
    public ItemMenu(String displayName, int lines) 
    {
    	// A row count outside 1 to 6 (a chest holds at most 54 slots) is only reported. lines then
    	// stays 0 and displayName stays null.
    	if(lines > 0 && lines <=6)
    	{
		    this.displayName = displayName;
		    this.lines = lines;
    	}
    	else
    	{
    		Messages.getManager().sendServer("lines have to be between 1 and 6");
    	}
    }
 
    public void addItem(ItemStack itemStack, Integer slot) 
    {	
    	// A later stack for the same slot replaces the earlier one.
    	this.itemList.put(slot, itemStack);
    }
 
    public void openMenu(Player player) 
    {
	    Inventory inventory = Bukkit.createInventory(player, lines * 9, displayName);
	 
		    // Only slots 0 to lines*9-1 are copied, so a stack stored at a higher slot never
		    // appears.
		    for (int i = 0; i < (lines*9); i++) 
		    {
		    	if(itemList.containsKey(i))
		    	{
		    		inventory.setItem(i, itemList.get(i));
		    	}
		    }
		 
		    player.openInventory(inventory);
    }
    
    public ItemStack getItem(int slot)
    {
    	if(itemList.containsKey(slot))
    	{
    		return itemList.get(slot);
    	}
    	else
    	{
    		Messages.getManager().sendServer("Cant find ItemStack at the Slot " + slot);
    	}
    	// Null is returned for an empty slot, after the message has been sent.
    	return null;
    }
    
    public boolean containItem(ItemStack itemStack)
    {
    	// The match uses ItemStack.equals rather than identity.
    	if(itemList.containsValue(itemStack))
    	{
    		return true;
    	}
    	
    	return false;
    }
}
