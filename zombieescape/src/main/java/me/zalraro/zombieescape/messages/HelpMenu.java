/*
 * Collects chat lines in insertion order and prints one page of them to a command sender, under a
 * title banner drawn in the menu's color.
 */
package me.zalraro.zombieescape.messages;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * A simple paged help menu
 * 
 */
public class HelpMenu {
    private String      displayName;
    /**
     * Must be nonzero, since showPage divides by it.
     */
    private int         perPage;
    private ChatColor   chatColor;
    private ArrayList<String> entries = new ArrayList<String>();
    
    public HelpMenu(String displayName, int perPage, ChatColor chatColor) {
        this.displayName = displayName;
        this.perPage = perPage;
        this.chatColor = chatColor;
    }
    
    public void addEntry(String entry) {
        entries.add(entry);
    }

    public int size() {
        return entries.size();
    }
    
    public void showPage(CommandSender sender, int page) {
        int maxPages = (entries.size() / perPage) + 1;
        // Pages are 1-based: with perPage 8, page 2 starts at index 8 and shows entries 8 to 15.
        int start = perPage * (page - 1);
        
        sender.sendMessage(chatColor + "======[ " + ChatColor.RESET + displayName + chatColor + " ]======");
        for(int x = 0; x < perPage; x++) {
            int entry = (x + start);
            // Stops early at the list's end, so the last page may be short, and a page past the
            // end prints only the banner.
            if(entry >= entries.size()) break;
            sender.sendMessage(entries.get(entry));
        }
    }
    
    public class InvalidNumberException extends Exception {
        private String msg;
        
        public InvalidNumberException(String msg) {
            this.msg = msg;
        }
        
        @Override
        public String getMessage() {
            return msg;
        }
    }
}
