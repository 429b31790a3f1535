// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), RED('c'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
