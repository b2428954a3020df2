/*
 * Rate-limits messages: a sender with the configured bypass permission is skipped, and a sender
 * already flagged gets back the configured warning text. Any other message is recorded, and
 * delayed Bukkit tasks are scheduled to reset the state. Both lists are instance state shared by
 * every sender, so the count of three covers messages from all players together. The result is
 * null unless the sender is currently flagged.
 */
package Mivevio.IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll;

import Mivevio.CMS;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public final class AntiSpam {

    /**
     * Recorded message texts from every sender; only the size is read, and a cooldown task empties
     * the list.
     */
    List<String> messages = new ArrayList<>();
    /**
     * Senders flagged on the third recorded message; each is removed only by a cooldown task
     * scheduled from one of that same player's calls.
     */
    List<Player> players = new ArrayList<>();

    public final String[] check(final Player user, String message) {
        if (user.hasPermission(CMS.IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll().getConfig().getString("AntiSpam.Permission")))
            return null;
        // Flagged senders are answered before recording, so their blocked messages don't add to
        // the count.
        if (players.contains(user))
            return new String[]{CMS.IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll().getConfig().getString("AntiSpam.Message")};
        messages.add(message);
        // Third message inside the window marks the sender as spamming
        if(messages.size() == 3) {
            // Returns without scheduling tasks; the exact == check means that after a fourth
            // entry, nobody is flagged again until a cooldown task empties the list.
            players.add(user);
            return null;
        }
        // Delay is 20 ticks per configured second, e.g. Cooldown 5 gives 100 ticks, about five
        // seconds at the normal tick rate.
        new BukkitRunnable() {
            @Override
            public void run() {
                players.remove(user);
                CMS.IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll().IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll.clear();
                if (messages.isEmpty())
                   return;
                // Removing from the last index down avoids shifting elements; the effect equals
                // clearing the list.
                for(int i = messages.size() - 1; i >= 0; --i)
                    messages.remove(i);
            }
        }.runTaskLater(CMS.IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll(), 20 * CMS.IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll().getConfig().getInt("AntiSpam.Cooldown"));
        // Clears the same plugin collection again after a fixed 200 ticks, about ten seconds,
        // regardless of Cooldown.
        new BukkitRunnable() {
            @Override
            public void run() {
                CMS.IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll().IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll.clear();
            }
        }.runTaskLater(CMS.IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll(), 200L);
        return null;
    }
}
