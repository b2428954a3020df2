package Mivevio.messaging;

import Mivevio.CMS;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

//Message Handler
public final class AntiSpamListener {
    /** 
     * Message prefix
     * @return Returns the String of the Message prefix in config
     */
    private static String getPrefix() {
        String prefix = CMS.getInstance()
                .getConfig().getString("AntiSpam.Prefix");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        return prefix;
    }

    /** 
     * Send a Message to the Player the Direct, NO need for prefixes this Handels that!
     * @param sender CommandSender instance there for a player
     * @param message Message to be sent
     */
    public static void sendMessage(CommandSender sender, String message) {
        // Colour codes use '&'. The configured prefix is translated on its own and put in front
        // with no separator: "&7[AS] " plus "&cHi" shows a grey "[AS] " then a red "Hi".
        message = ChatColor.translateAlternateColorCodes('&', message);
        sender.sendMessage(
                ChatColor.translateAlternateColorCodes('&',
                        CMS.getInstance()
                                .getConfig().getString("AntiSpam.Prefix"))
                        + message);
    }
}
