// Stand-in for the Bukkit API's Bukkit: hands on to the one running stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    public static void setServer(StandInServer server) { Bukkit.server = server; }
    public static StandInServer getServer() { return server; }
    public static PluginManager getPluginManager() { return server.pluginManager; }
    public static CommandSender getConsoleSender() { return server.console; }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
}
