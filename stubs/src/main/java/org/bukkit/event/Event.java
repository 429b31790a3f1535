// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.event;

/** Something that happened on the server, handed to every matching @EventHandler method. */
public abstract class Event {
}
