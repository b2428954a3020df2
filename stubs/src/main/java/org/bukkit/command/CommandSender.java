// Stand-in for the Bukkit API's CommandSender: holds granted permissions ("*" grants every one) and
// prints what it receives on the stand-in server.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;

public class CommandSender {
    private final String name;
    public final Set<String> permissions = new HashSet<>();

    public CommandSender(String name) { this.name = name; }
    public String getName() { return name; }
    public boolean hasPermission(String permission) {
        return permissions.contains(permission) || permissions.contains("*");
    }
    public void sendMessage(String message) { Bukkit.getServer().print("[to " + name + "] " + message); }
}
