package Mivevio.antispam;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * One player's recent messages, and that player once muted, for the spam filter.
 */
public final class SpamTracker {

    List<Player> mutedPlayers = new ArrayList<>();
    List<String> recentMessages = new ArrayList<>();

}
