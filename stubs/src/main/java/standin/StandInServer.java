// Stand-in for the game server that hosts the plug-in: it loads the plug-in named by plugin.yml on
// the classpath into plugins/<name>/, fires chat and command events, runs commands, ticks the
// scheduler and prints what players and the console receive. main reads the console lines that
// README.md lists; its arguments <id>=<version> are the versions the update API stand-in holds.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer {
    private static final Pattern CHAT = Pattern.compile("(\\w+): (.*)");

    public final List<String> output = new ArrayList<>();
    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final CommandSender console = new CommandSender("console");
    private final Map<String, Player> players = new HashMap<>();
    private final HttpServer updateApi;
    private final JavaPlugin plugin;

    public StandInServer(File root, Map<String, String> versions) throws Exception {
        // Each new server replaces the one Bukkit hands on, whereas Bukkit's own setServer refuses
        // a second server.
        Bukkit.setServer(this);
        console.permissions.add("*");
        updateApi = UpdateApi.start(versions);
        PluginDescriptionFile description =
                new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { print("[" + description.getName() + "] " + record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        plugin.init(description, new File(root, "plugins/" + description.getName()), logger);
        plugin.onEnable();
        print(description.getName() + " v" + description.getVersion() + " enabled");
    }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /**
     * A name's first use creates the player, with no join event as a real server fires.
     */
    public Player player(String name) { return players.computeIfAbsent(name, Player::new); }

    public void kick(Player player, String message) {
        players.remove(player.getName(), player);
        // Kicking only forgets the player and prints a line; no kick or quit event is fired as on
        // a real server.
        print(player.getName() + " was kicked: " + message);
    }

    /** A player types a chat line, or a command when it starts with "/". */
    public void chat(Player player, String line) {
        boolean command = line.startsWith("/");
        PlayerEvent event = command ? new PlayerCommandPreprocessEvent(player, line) : new AsyncPlayerChatEvent(player, line);
        // Chat events run here on the calling thread, the same one that ticks the scheduler, not
        // on a separate async thread as on a real server.
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        if (command) dispatch(player, line.substring(1));
        else print("<" + player.getName() + "> " + line);
    }

    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) print("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** One console line: "name: text", "perm name permission", or a console command. */
    public void line(String line) {
        Matcher chat = CHAT.matcher(line);
        String[] words = line.split(" ");
        if (chat.matches()) chat(player(chat.group(1)), chat.group(2));
        else if (words.length == 3 && words[0].equals("perm")) player(words[1]).permissions.add(words[2]);
        else if (!line.isBlank()) dispatch(console, line);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }

    public void stop() {
        plugin.onDisable();
        updateApi.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> versions = new HashMap<>();
        for (String arg : args) versions.put(arg.split("=", 2)[0], arg.split("=", 2)[1]);
        ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
        StandInServer server = mainThread.submit(() -> new StandInServer(new File("."), versions)).get();
        mainThread.scheduleAtFixedRate(() -> server.safely(() -> server.tick(1)), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            String typed = line;
            mainThread.submit(() -> server.safely(() -> server.line(typed)));
        }
        mainThread.submit(server::stop).get();
        System.exit(0);
    }

    private void safely(Runnable work) {
        try {
            work.run();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
