/*
 * Screens each chat line and command through the plugin's spam filter and, when AntiSpam.Enable is
 * on and the result is spam, sends the filter's notices to the sender and cancels the event. Each
 * notice adds one entry for the player to spamCounts, and a task on the main server thread later
 * checks that count to decide on a kick. Chat and commands share the same counts.
 */
package Mivevio.listeners;

import Mivevio.CMS;
import Mivevio.antispam.AntiSpamListener;

import java.util.Collections;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Applies the spam filter to chat and commands, tells the sender why, and counts every notice in
 * CMS spamCounts under the sender's entity id.
 */
public final class AntiSpamHandler implements Listener {
    @EventHandler
    private void onAsyncChat(final AsyncPlayerChatEvent e) {
        final Player player = e.getPlayer();
        // The filter runs before the config switch is read, so checkMessage is called even when
        // AntiSpam.Enable is off; only the reaction depends on the switch.
        final AntiSpamListener.SpamResult result = CMS.getInstance().getSpamFilter().checkMessage(player, e.getMessage());
        if (CMS.getInstance().getConfig().getBoolean("AntiSpam.Enable")) {
            if (result.spam) {
                String[] messages;
                // A spam result with an empty messages array adds no count and schedules no task,
                // yet the event is still cancelled below.
                for (int length = (messages = result.messages).length, i = 0; i < length; ++i) {
                    final String message = messages[i];
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                    // The count grows by one per notice, not per event. A single result with two
                    // notices therefore reaches the threshold of two on its own.
                    CMS.getInstance().spamCounts.add(player.getEntityId());
                    // runTask runs the check on the main thread on a later tick, so every count
                    // added by this loop is in place before the first task runs. Example: a player
                    // at one earlier count gets one notice, the count becomes 2, and the task
                    // kicks them.
                    Bukkit.getScheduler().runTask(CMS.getInstance(), new Runnable() {
                        @Override
                        public final void run() {
                            // Once two spam hits of this player are counted, kick if enabled; either way reset their count
                            if (Collections.frequency(CMS.getInstance().spamCounts, player.getEntityId()) >= 2) {
                                if (CMS.getInstance().getConfig().getBoolean("AntiSpam.kick.Enabled")) {
                                    player.kickPlayer(ChatColor.translateAlternateColorCodes('&', CMS.getInstance().getConfig().getString("AntiSpam.KickMessage")));
                                }
                                // After the reset, any remaining tasks from the same loop see a
                                // count of zero and do nothing.
                                CMS.getInstance().spamCounts.removeAll(Collections.singleton(player.getEntityId()));
                            }
                        }
                    });
                }
                e.setCancelled(true);
            }
            return;
        }
    }
    
    @EventHandler
    private void onCommand(final PlayerCommandPreprocessEvent e) {
        final Player player = e.getPlayer();
        // The command text given to the filter includes the leading slash.
        final AntiSpamListener.SpamResult result = CMS.getInstance().getSpamFilter().checkMessage(player, e.getMessage());
        if (CMS.getInstance().getConfig().getBoolean("AntiSpam.Enable")) {
            if (result.spam) {
                String[] messages;
                for (int length = (messages = result.messages).length, i = 0; i < length; ++i) {
                    final String message = messages[i];
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                    CMS.getInstance().spamCounts.add(player.getEntityId());
                    Bukkit.getScheduler().runTask(CMS.getInstance(), new Runnable() {
                        @Override
                        public final void run() {
                            // Once two spam hits of this player are counted, kick if enabled; either way reset their count
                            if (Collections.frequency(CMS.getInstance().spamCounts, player.getEntityId()) >= 2) {
                                if (CMS.getInstance().getConfig().getBoolean("AntiSpam.kick.Enabled")) {
                                    player.kickPlayer(ChatColor.translateAlternateColorCodes('&', CMS.getInstance().getConfig().getString("AntiSpam.KickMessage")));
                                }
                                CMS.getInstance().spamCounts.removeAll(Collections.singleton(player.getEntityId()));
                            }
                        }
                    });
                }
                e.setCancelled(true);
            }
            return;
        }
    }
}
