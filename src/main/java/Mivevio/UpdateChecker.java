/*
 * Asks a remote endpoint for the plugin's latest release and reports to the console whether it
 * differs from the running version. One POST is sent, and the first reply line, stripped of
 * letters and spaces, is compared as a plain string with the description version.
 */
package Mivevio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

//Version Checker Code
public final class UpdateChecker {
    /** 
     * Updates and Version Check
     */
    public static void checkForUpdates() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(
                    "http://www.spigotmc.org/api/general.php")
                    .openConnection();
            // Output must be enabled before getOutputStream can send the form body.
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.getOutputStream()
                    .write(("key=YOUR_API_KEY&resource=YOUR_RESOURCE_ID")
                            .getBytes("UTF-8"));
            String oldVersion = CMS.getInstance()
                    .getDescription().getVersion();
            // Only the first line is read: a reply of "v1.4 beta" becomes "1.4". An empty reply
            // gives null here and lands in the catch.
            String newVersion = new BufferedReader(
                    new InputStreamReader(con.getInputStream()))
                    .readLine().replaceAll("[a-zA-Z ]", "");
            // Any difference counts as an update, even an older remote version, since versions are
            // not ordered.
            if (!newVersion.equals(oldVersion)) {
                Bukkit.getConsoleSender().sendMessage(
                        ChatColor.translateAlternateColorCodes('&',
                                "&b" + CMS.getInstance()
                                        .getDescription().getName()
                                        + " &6is running &bv" + oldVersion
                                        + "&6, the newest version is &bv"
                                        + newVersion
                                        + " &6update to newest version NOW!"));
                CMS.getInstance().logBox("An Updated found",
                        "Here: &bhttps://plugins.example/resources/antispam/ if the link doesn't work go check the plugin!");
            } else {
                CMS.getInstance().logBox("NOPE", "&b"
                        + CMS.getInstance()
                                .getDescription().getName()
                        + " &6" + "No update found!");
            }
        } catch (Exception e) {
            // Network or parsing failures end the check with no console output.
            return;
        }
    }
}
