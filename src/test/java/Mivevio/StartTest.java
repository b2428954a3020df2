/*
 * Checks that enabling writes config.yml, registers the antispam command and the chat listener,
 * and keeps an existing config.
 */
package Mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The server loads CMS from plugin.yml and enables it.
 */
class StartTest extends ServerTest {

    @Test
    void enableWritesConfigAndRegistersCommandAndListener() throws Exception {
        start();
        // With no file yet, enabling copies the bundled config unchanged.
        assertEquals(bundledConfig(), Files.readString(config().toPath()));
        assertEquals(List.of("[to console] §7[§bAntiSpam§7] §6Please use §b/antispam (reload)§6!"), type("antispam"));
        // The fourth printed line answers alice's fourth line, refused, so the listener is
        // registered.
        assertEquals(List.of("[to alice] §cPlease do not spam!"), type("alice: a", "alice: b", "alice: c", "alice: d").subList(3, 4));
    }

    @Test
    void editedConfigIsKept() throws Exception {
        // The file written before start must survive enabling.
        startWith("Cooldown: 5", "Cooldown: 9");
        assertTrue(Files.readString(config().toPath()).contains("Cooldown: 9"));
    }
}
