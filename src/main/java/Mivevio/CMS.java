/*
 * Plugin entry point. On enable it registers the AntiSpamHandler listener, stores itself in a
 * static singleton read through getInstance, creates the messenger, binds the antispam command
 * executor and writes the default config. It then posts a request to a remote version endpoint and
 * compares the first line of the reply with the version the plugin declares. The result is logged
 * in a framed block. The spam filter and the count list are exposed through getters and public
 * fields.
 */
package Mivevio;

import Mivevio.listeners.AntiSpamHandler;
import Mivevio.messaging.AntiSpamListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class CMS extends JavaPlugin {
	
	private static CMS instance;
	/**
	 * Public mutable list; the next field refers to this same list object, so changes made through
	 * either name are seen through both.
	 */
	public List<Integer> spamCounts = new ArrayList<Integer>();
	public List<Integer> IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll = spamCounts;
	private AntiSpamListener messenger;
	private final Mivevio.antispam.AntiSpamListener spamFilter = new Mivevio.antispam.AntiSpamListener();
		
	@Override
	public void onEnable() {
		
		AntiSpamHandler handler = new AntiSpamHandler();
		Bukkit.getPluginManager().registerEvents(handler, this);
								
		// Set before the command is bound and before the update check, which reads the version and
		// name through instance.
		instance = this;
		
		messenger = new AntiSpamListener();
				
		getCommand("antispam").setExecutor(new AntiSpamCommand());
				
		// Copies the bundled config.yml into the data folder only when none exists yet, so the
		// reload subcommand has a file to read.
		saveDefaultConfig();
		
		// Compare the installed version with the latest one published on SpigotMC
		try {
			
			URL url = new URL("http://www.spigotmc.org/api/general.php");

			HttpURLConnection url_conn = (HttpURLConnection)url.openConnection();

			url_conn.setDoOutput(true);

			url_conn.setRequestMethod("POST");

			url_conn.getOutputStream().write(("key=YOUR_SPIGOT_API_KEY&resource=33699").getBytes("UTF-8"));

			String old = instance.getDescription().getVersion();

			BufferedReader input_stream = new BufferedReader(new InputStreamReader(url_conn.getInputStream()));
			
			// Strips letters and spaces from the reply, so "v1.2 Beta" becomes "1.2". If the reply
			// is empty, readLine returns null and the exception is swallowed by the catch below.
			String current = input_stream.readLine().replaceAll("[a-zA-Z ]", "");

			// Compared as plain strings, not as parsed versions. With old "1.2" and current "1.3",
			// the update notice is printed.
			if (!current.equals(old)){
				
				Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b" + instance.getDescription().getName() + " &6is running &bv" + old + "&6, the newest version is &bv" + current + " &6update to newest version NOW!"));
								
				logBox("An Updated found", "Here: &bhttps://www.spigotmc.org/resources/antispam.33699/ if the link doesn't work go check the plugin!");
								
			}else{
				
				logBox("NOPE", "&b" + instance.getDescription().getName() + " &6No update found!");
			
			}

		}catch (Exception e){}
		
	}

	@Override
	public void onDisable() {}

	private void registerHandler() {
		AntiSpamHandler handler = new AntiSpamHandler();
		Bukkit.getPluginManager().registerEvents(handler, this);
	}

	public static CMS getInstance() {
		return instance;
	}

	public final AntiSpamListener getMessenger() {
		return messenger;
	}

	public static CMS IIllIIlIllIIlIlllIIllIIIllIIIllIlIIlIIIllIIlllIIllIllIlIIlllIIlllIlIlIIlllIIlllIIIllIIllIIlIIIllIIIlllIIIllIllIIIlllIIllIllIlllIIIllIIIllIIlIlIIllIIlIIIlllIIllIIllIllIlllIIIlIIlIIIlIIllIlIIllIlllIlIIIllIIIlIIIllIIIlIlIllIIllIlIll() {
		return instance;
	}

	public final Mivevio.antispam.AntiSpamListener getSpamFilter() {
		return spamFilter;
	}
	
	private void registerListener(Listener l) {
		Bukkit.getPluginManager().registerEvents(l, this);
	}

	/**
	 * Logs six info lines: the banner, a blank line, the heading, the text, a blank line and the
	 * banner again. The & color codes in the text are passed to the logger untranslated.
	 */
	public final void logBox(String heading, String string) {
		getLogger().info("--------------[ AntiSpam ]--------------");
		getLogger().info(" ");
		getLogger().info(heading);
		getLogger().info(string);
		getLogger().info(" ");
		getLogger().info("--------------[ AntiSpam ]--------------");
	}

	/**
	 * Same frame as logBox, but with one log line for each array element. An empty array leaves
	 * only the heading inside the frame.
	 */
	private void logBoxLines(String heading, String[] strings) {
		getLogger().info("--------------[ AntiSpam ]--------------");
		getLogger().info(" ");
		getLogger().info(heading);
		for (String i : strings) {
			getLogger().info(i);
		}
		getLogger().info(" ");
		getLogger().info("--------------[ AntiSpam ]--------------");
	}	
}
