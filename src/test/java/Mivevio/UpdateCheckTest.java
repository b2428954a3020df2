package Mivevio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The update check at enable, against the update API stand-in.
 */
class UpdateCheckTest extends ServerTest {

    @Test
    void newerAndEqualVersion() throws Exception {
        // The plug-in runs v1.0 and the API holds 2.0.
        start("33699", "2.0");
        assertTrue(server.output.contains("[to console] §bAntiSpam §6is running §bv1.0§6, the newest version is §bv2.0 §6update to newest version NOW!"));
        assertTrue(server.output.contains("[AntiSpam] An Updated found"));

        // The first server is stopped here, since the test's end stops only the second.
        server.stop();
        start("33699", "v1.0");
        assertTrue(server.output.contains("[AntiSpam] &bAntiSpam &6No update found!"));
        assertFalse(server.output.contains("[AntiSpam] An Updated found"));
    }
}
