package me.zalraro.zombieescape.messages;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Messages sends Messages to the Player / the Server
 * 
 */
public class Messages {
    
    /**
     * The Logger for the Server Messages
     */
    Logger logger = Logger.getLogger("Minecraft");
    
    /**
     * The Static message manager
     */
    private static Messages ms = new Messages();
    
    /**
     * Every caller shares this one instance, created when the class loads.
     */
    public static Messages getManager() {
        return ms;
    }
    
    /**
     * Sends a "normal" Message to a Player
     * 
     * @param player
     * @param message
     */
    
    public void sendMessage(Player player, String message) {
        // Player messages carry the dark gray "[ZE] " tag, then switch to gold for the text
        // itself.
        player.sendMessage(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GOLD + message);
    }

    /**
     * Sends a Message with the chatcolor red
     * 
     * @param player
     * @param message
     */
    
    public void sendWarnMessage(Player player, String message) {
        player.sendMessage(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.RED + message);
    }

    /**
     * Sends a Help Page
     * 
     * @param player
     */
    public void sendHelpMessage(Player player) {
        // Only page 1 is ever shown, so at most 8 entries appear; the three below fit with room to
        // spare.
        HelpMenu hm = new HelpMenu(ChatColor.DARK_GRAY + "ZombieEscape - HelpPage", 8, ChatColor.GOLD);
        
        hm.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze join [name]" + ChatColor.GOLD + " - Join the Game");
        hm.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze leave" + ChatColor.GOLD + " - Leave the Game");
        hm.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze shop" + ChatColor.GOLD + " - commign soon");
        
        hm.showPage(player, 1);
    }
   
    /**
     * Sends the Advanced Help Page
     * 
     * @param player
     */
    
    public void sendAHelpMessage(Player player) {
        // Players without "ze.ahelp" get the no-permission line instead of the menu.
        if (player.hasPermission("ze.ahelp")) {
            // The eight entries exactly fill page 1, and only page 1 is sent, so a ninth entry
            // added here would never be shown.
            HelpMenu ham = new HelpMenu(ChatColor.DARK_GRAY + "ZombieEscape - Advanced HelpPage", 8, ChatColor.GOLD);

            ham.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze create [name]" + ChatColor.GOLD + " - Create the Arena");
            ham.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze setlobby [name]" + ChatColor.GOLD + " - Set the Lobbyspawn");
            ham.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze setspawn [name]" + ChatColor.GOLD + " - Set the Arenaspawn");
            ham.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze setend [name]" + ChatColor.GOLD + " - Set the spawn after the game");
            ham.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze setmin [name] [minPlayer]" + ChatColor.GOLD + " - Set the min player");
            ham.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze setmax [name] [maxPlayer]" + ChatColor.GOLD + " - Set the max player");
            ham.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze settime [name] [time]" + ChatColor.GOLD + " - Set the time");
            ham.addEntry(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.GRAY + "/ze reload" + ChatColor.GOLD + " - Reload all arenas");

            ham.showPage(player, 1);
        } else
            this.sendNoPerm(player);
    }
    
    /**
     * Sends a Message (with Warn Colors to the Console)
     * For Server Error Messages
     * 
     * @param message
     */
    
    public void sendServer(String message) {
        // Server errors are logged at SEVERE with the plugin tag so they stand out in the console.
        logger.severe("[ZombieEscape] " + message);
    }
    
    /**
     * Sends a normal Log to the Console
     * 
     * @param message
     */
    
    public void sendLogger(String message) {
        logger.log(Level.INFO, "[ZombieEscape] " + message);
    }
    
    /**
     * Sends a warn Log to the Console
     * 
     * @param message
     */
    
    public void sendWarning(String message) {
        logger.log(Level.WARNING, "[ZombieEscape] " + message);
    }
    
    /**
     * Sends a no Perm Message
     * 
     * @param player
     */
    
    public void sendNoPerm(Player player) {
        player.sendMessage(ChatColor.DARK_GRAY + "[ZE] " + ChatColor.RED + "You don't have the permission to do that");
    }
}
