package Mivevio.antispam;

import Mivevio.CMS;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public final class AntiSpamListener {

    private Map<Player, SpamTracker> cooldowns = new HashMap<>();

    public final SpamResult checkMessage(Player player, String message) {
        // Each player has a tracker of their own, so only their own recent messages count.
        SpamTracker tracker = cooldowns.computeIfAbsent(player, p -> new SpamTracker());

        // Holders of the configured permission skip every check and are never counted.
        if(player.hasPermission(CMS.getInstance().getConfig().getString("AntiSpam.Permission"))){
            return new SpamResult(false);
        }

        if(tracker.mutedPlayers.contains(player)){
            // checkMessage passes true here only, for muted senders; their message is not added to
            // the list.
            return new SpamResult(true, new String[]{CMS.getInstance().getConfig().getString("AntiSpam.Message")});
        }

        tracker.recentMessages.add(message);

        // The third recent message mutes its sender
        if(tracker.recentMessages.size() == 3){
            // Only exactly the third entry mutes; later ones do not until the list is cleared. This
            // path goes on to schedule the removal below too.
            tracker.mutedPlayers.add(player);
        }

        // The cooldown is in seconds at 20 ticks each, so 5 gives 100 ticks. Each counted message
        // schedules its own removal.
        new BukkitRunnable() {
            @Override
            public void run() {
                tracker.mutedPlayers.remove(player);
            }
        }.runTaskLater(CMS.getInstance(), 20 * CMS.getInstance().getConfig().getInt("AntiSpam.Cooldown"));

        // 200 ticks is 10 seconds; every message schedules another clear.
        new BukkitRunnable() {
            @Override
            public void run() {
                tracker.recentMessages.clear();
            }
        }.runTaskLater(CMS.getInstance(), 200L);

        return new SpamResult(false);
    }

    public class SpamResult {

        public Boolean spam;
        public String[] messages;

        public SpamResult(Boolean spam) {
            this.spam = spam;
            messages = null;
        }

        private SpamResult(Boolean spam, String message) {
            this.spam = spam;
            messages = new String[]{message};
        }

        public SpamResult(Boolean spam, String[] messages) {
            this.spam = spam;
            this.messages = messages;
        }

        public SpamResult() {}

        // Asks the Spigot API for the latest version and reports whether an update exists
        public static void checkForUpdates() {
            try {
                String urlString = "http://www.spigotmc.org/api/general.php";
                URL url = new URL(urlString);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                String key = "YOUR_API_KEY";
                String resourceId = "YOUR_RESOURCE_ID";
                con.getOutputStream().write(("key=" + key + "&resource=" + resourceId).getBytes("UTF-8"));
                String oldversion = CMS.getInstance().getDescription().getVersion();
                // Letters and spaces are stripped, so "v1.2 beta" becomes "1.2".
                String newversion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine().replaceAll("[a-zA-Z ]", "");

                if (!newversion.equals(oldversion)) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b"+CMS.getInstance().getDescription().getName()+" &6is running &b"+"v"+oldversion+"&6, the newest version is &b"+"v"+newversion+" &6update to newest version NOW!"));
                    CMS.getInstance().logBox("An Updated found","Here: &bhttps://www.spigotmc.org/resources/antispam.33699/ if the link doesn't work go check the plugin!");
                }else{
                    CMS.getInstance().logBox("NOPE", "&b"+CMS.getInstance().getDescription().getName()+" &6No update found!");
                }

            } catch (Exception ignored) {

            }
        }

    }

}
