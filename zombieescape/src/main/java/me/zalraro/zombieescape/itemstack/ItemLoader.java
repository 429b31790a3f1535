/*
 * Loads shop items from YAML files and shows them in a chest menu. loadItems reads the file names
 * under ItemList in config.yml and then loads each named file through reloadConfig. Each load
 * replaces the shared fc field, so fc always holds the file loaded last. Each valid file creates
 * an Item, and openShop and getItemStack read the resulting Item.itemObjects list.
 */
package me.zalraro.zombieescape.itemstack;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ItemLoader 
{
	public FileConfiguration fc;
	private File itemFile;
	
	 /**
	  * This lookup runs once, when the singleton il is built on first use of this class.
	  */
	 Plugin plugin = Bukkit.getPluginManager().getPlugin("ZombieEscape");
	
	/** The shop's title, by which InventoryListener knows the shop. */
	public static final String SHOP_TITLE = ChatColor.GOLD + "ZombieEscape - Shop";
	
	public static ItemLoader il = new ItemLoader();
	
	public static ItemLoader getManager()
	{
		return il;
	}
	
	public void loadItems()
	{
		reloadConfig("config");
		 
		 List<String> itemList = fc.getStringList("ItemList");
		 
		 // The count covers only the items that were created, and it feeds the log line at the
		 // end.
		 int i = 0;
		 
		 for(String item : itemList)
		 {
			 reloadConfig(item);
			 
			 int id = fc.getInt("Item.ID");
			 String itemName = fc.getString("Item.Name");
			 int price = fc.getInt("Item.Price");
			 ArrayList<String> itemDescription =(ArrayList<String>) fc.getStringList("Item.Description");
			 
			 // A file without Item.Name is skipped with a warning. A missing ID or Price reads as
			 // 0.
			 if(itemName != null && itemDescription != null)
			 {
				 new Item(id, itemName, price, itemDescription);
				 i++;
			 }
			 else
			 {
				 Messages.getManager().sendWarning("Can't load Item " + item);
			 }
		 }
		 
		 Messages.getManager().sendLogger(i + " items Loaded");
	}
	
	public ArrayList<ItemStack> getItemStack()
	{
		ArrayList<ItemStack> itemStack = new ArrayList<>();
		
		for(Item item : Item.itemObjects)
		{
			itemStack.add(item.getItemStack());
		}
		
		return itemStack;
	}
	
	public void openShop(Player player)
	{
		ItemMenu itemMenu = new ItemMenu(SHOP_TITLE, 6);
		
		// Slots fill from 0 in the order of itemObjects. Six rows of nine give 54 slots, so a 55th
		// item stops the loop with a warning.
		int slot = 0;
		
		for(Item item : Item.itemObjects)
		{
			if(slot < 54)
			{
				itemMenu.addItem(item.getItemStack(), slot); 	
				slot++;
			}
			else
			{
				Messages.getManager().sendWarning("Can't load more than 54 items");
				break;
			}
		}
		
		itemMenu.openMenu(player);
	}
	
	public void reloadConfig( String name) 
	{
		 // A name.yml that is missing from the data folder loads as an empty configuration. Values
		 // from the file of the same name bundled in the plugin jar then act as defaults.
		 itemFile = new File(plugin.getDataFolder(), name + ".yml");
		 fc = YamlConfiguration.loadConfiguration(itemFile);

        InputStream defConfigStream = plugin.getResource(name + ".yml");
        if (defConfigStream != null) 
        {
             YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
             fc.setDefaults(defConfig);
        }
    }
}
