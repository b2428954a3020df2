package Mivevio.antispam;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Muted senders and the recent messages of every sender, shared by the spam filter.
 */
public final class SpamTracker {

    List<Player> mutedPlayers = new ArrayList<>();
    List<String> recentMessages = new ArrayList<>();

}
