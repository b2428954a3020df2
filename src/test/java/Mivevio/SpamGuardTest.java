package Mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/**
 * The chat and command spam guard, and the kick.
 */
class SpamGuardTest extends ServerTest {

    static final String NOTICE = "[to alice] §cPlease do not spam!";

    /** The player sends count chat lines, "m0", "m1", ... */
    List<String> spam(String name, int count) {
        return type(IntStream.range(0, count).mapToObj(i -> name + ": m" + i).toArray(String[]::new));
    }

    @Test
    void thirdMessageMutesUntilCooldown() throws Exception {
        start();
        assertEquals(List.of("<alice> m0", "<alice> m1", "<alice> m2"), spam("alice", 3));
        // The fourth line in a row gets only the notice, no broadcast.
        assertEquals(List.of(NOTICE), type("alice: again"));
        // 100 ticks is five seconds at 20 a second.
        server.tick(100);
        assertEquals(List.of("<alice> later"), type("alice: later"));
    }

    @Test
    void onlyOwnMessagesCountAndEveryMuteEnds() throws Exception {
        start();
        // Counts are per player: dave's second line is the fourth overall yet still passes.
        assertEquals(List.of("<bob> hi", "<carol> hi", "<dave> hi", "<dave> again"),
                type("bob: hi", "carol: hi", "dave: hi", "dave: again"));
        // erin's lines fall at ticks 0, 80 and 190, and the checked one at 290.
        type("erin: m0");
        server.tick(80);
        type("erin: m1");
        server.tick(110);
        type("erin: m2");
        server.tick(100);
        assertEquals(List.of("<erin> free"), type("erin: free"));
    }

    @Test
    void mutedPlayersCommandDoesNotRun() throws Exception {
        start();
        type("perm alice antispam.use");
        String usage = "[to alice] §7[§bAntiSpam§7] §6Please use §b/antispam (reload)§6!";
        assertEquals(Collections.nCopies(3, usage), type("alice: /antispam", "alice: /antispam", "alice: /antispam"));
        // A refused command is cancelled, so no usage line follows the notice.
        assertEquals(List.of(NOTICE), type("alice: /antispam"));
    }

    @Test
    void secondNoticeKicksEachSpammerInTurn() throws Exception {
        start();
        for (String name : List.of("alice", "bob")) {
            // Lines four and five each add a count; the first task at the next tick kicks and
            // clears both, so the second task finds none.
            spam(name, 5);
            server.tick(1);
            assertEquals(1, Collections.frequency(server.output, name + " was kicked: §cYou have been kicked for spamming!"));
            server.tick(200);
        }
        // Three counts still give one kick, as that clearing removes all of them.
        spam("carol", 6);
        server.tick(1);
        assertEquals(1, Collections.frequency(server.output, "carol was kicked: §cYou have been kicked for spamming!"));
    }

    @Test
    void oneNoticeEachKicksNobody() throws Exception {
        start();
        spam("alice", 4);
        spam("bob", 4);
        server.tick(1);
        assertTrue(server.output.stream().noneMatch(line -> line.contains("kicked")));
    }

    @Test
    void kickOffBypassAndDisabled() throws Exception {
        // Replacing "Enabled: true" cannot touch "Enable: true", so the kick turns off while the
        // filter stays on.
        startWith("Enabled: true", "Enabled: false");
        spam("alice", 5);
        server.tick(1);
        assertTrue(server.output.stream().noneMatch(line -> line.contains("kicked")));
        // The scheduled task clears the counts even when it does not kick.
        assertTrue(CMS.getInstance().spamCounts.isEmpty());

        server.tick(200);
        type("perm bob antispam.bypass");
        assertEquals(5, spam("bob", 5).size());

        // Rebuilt from the bundled config, so only Enable differs and the kick setting is back on.
        Files.writeString(config().toPath(), bundledConfig().replace("Enable: true", "Enable: false"));
        type("antispam reload");
        server.tick(200);
        assertEquals(5, spam("carol", 5).size());
    }
}
