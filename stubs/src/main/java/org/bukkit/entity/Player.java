// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;

public interface Player extends HumanEntity, CommandSender {
	void setHealth(double health);

	double getMaxHealth();

	void setFoodLevel(int level);

	/** The player who killed this one, or null. */
	Player getKiller();

	EntityEquipment getEquipment();

	int getLevel();

	void setLevel(int level);
}
