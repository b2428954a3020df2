/*
 * Handles the antispam command, with replies sent through AntiSpamListener.sendMessage. Senders
 * without the antispam.use permission are refused, no arguments prints the usage text, and exactly
 * one reload argument reloads the plugin config through the CMS singleton.
 */
package Mivevio;

import Mivevio.messaging.AntiSpamListener;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class AntiSpamCommand implements CommandExecutor {

    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {

    	if (cmd.getName().equalsIgnoreCase("antispam")) {

            if (!sender.hasPermission("antispam.use")) {

            	AntiSpamListener.sendMessage(sender, "You do not have permission to executed this command!");

                return true;

            }else if (args.length == 0) {
                
                AntiSpamListener.sendMessage(sender, "Please use &b/antispam (reload)&6!");

                return true;

            }else if (args[0].equalsIgnoreCase("reload") && args.length == 1) {

                CMS.getInstance().reloadConfig();

                AntiSpamListener.sendMessage(sender, "You have successfully reloaded the config!");

                return true;

            }

        }

		// Any other input, such as an unknown first argument or extra arguments after reload,
		// returns true silently, so Bukkit never prints the command's usage text.
		return true;
    
    }
            
}
