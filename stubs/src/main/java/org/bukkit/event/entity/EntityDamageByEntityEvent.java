// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class EntityDamageByEntityEvent extends CancellableEvent {
	private final Entity damager;
	private final Entity entity;

	public EntityDamageByEntityEvent(Entity damager, Entity entity) {
		this.damager = damager;
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public Entity getDamager() {
		return damager;
	}
}
