/*
 * Checks the /antispam command: from the console, reload rereads the edited config.yml, and a
 * player needs antispam.use before getting the usage line.
 */
package Mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The /antispam command.
 */
class AntiSpamCommandTest extends ServerTest {

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        start();
        // The edited prefix shows in the reply only if reload rereads the file.
        Files.writeString(config().toPath(), bundledConfig().replace("'&7[&bAntiSpam&7] &6'", "'&a[New] '"));
        assertEquals(List.of("[to console] §a[New] You have successfully reloaded the config!"), type("antispam reload"));
    }

    @Test
    void refusalUsageAndUnknownArgument() throws Exception {
        start();
        String prefix = "[to alice] §7[§bAntiSpam§7] §6";
        assertEquals(List.of(prefix + "You do not have permission to executed this command!"), type("alice: /antispam"));
        type("perm alice antispam.use");
        assertEquals(List.of(prefix + "Please use §b/antispam (reload)§6!"), type("alice: /antispam"));
        // alice sends just three lines, since a fourth in a row would get the spam notice instead.
        assertEquals(List.of(), type("alice: /antispam other"));
    }
}
