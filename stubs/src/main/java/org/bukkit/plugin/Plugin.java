// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;

public interface Plugin {
	File getDataFolder();

	/** A file packed in the plugin's jar, or null. */
	InputStream getResource(String filename);

	Server getServer();

	String getName();
}
