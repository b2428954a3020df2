/*
 * Carries a player and a message through Bukkit's event system, so listeners can replace the
 * message or mark the event cancelled, and both results stay readable on this object.
 */
package Mivevio.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class PlayerMessageEvent
  extends Event
  implements Cancellable
{
    private Player player;
    private String message;
    /**
     * Shared by every instance: Bukkit reaches it through the static getHandlerList, and
     * getHandlers returns this same list.
     */
    private static final HandlerList handlerList = new HandlerList();
    private Boolean cancelled = false;

    public PlayerMessageEvent(Player player, String message) {
        this.player = player ;
        this.message = message;

    }

    public void setMessage(String message) { this.message = message; }
    public Player getPlayer(){ return this.player; }
    public String getMessage(){ return this.message; }
    public final HandlerList getHandlers(){ return handlerList; }
    public static HandlerList getHandlerList(){ return handlerList; }
    public final void setCancelled(boolean cancel){ this.cancelled = cancel; }
    public final boolean isCancelled(){ return cancelled; }

}
