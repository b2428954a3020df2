// Stand-in for the Bukkit API's Player: a command sender that the stand-in server can disconnect.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Player(String name) { super(name); }
    public void kickPlayer(String message) { Bukkit.getServer().kick(this, message); }
}
