// Stand-in for the Bukkit API's Player: a command sender with its own entity id that the stand-in
// server can disconnect.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private static int entities;
    private final int entityId = ++entities;

    public Player(String name) { super(name); }
    public int getEntityId() { return entityId; }
    public void kickPlayer(String message) { Bukkit.getServer().kick(this, message); }
}
