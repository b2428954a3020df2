package Mivevio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the plug-in in the stand-in server, in a fresh folder, as a server admin would.
 */
abstract class ServerTest {

    @TempDir
    File root;
    StandInServer server;

    /** Starts the server; each argument is a resource id and the version the update API holds for it. */
    final void start(String... versions) throws Exception {
        Map<String, String> held = new HashMap<>();
        for (int i = 0; i < versions.length; i += 2) held.put(versions[i], versions[i + 1]);
        server = new StandInServer(root, held);
    }

    /** Writes the bundled config.yml with one text replaced to the data folder, then starts the server. */
    final void startWith(String bundled, String edited) throws Exception {
        config().getParentFile().mkdirs();
        Files.writeString(config().toPath(), bundledConfig().replace(bundled, edited));
        start();
    }

    @AfterEach
    final void stop() {
        if (server != null) server.stop();
    }

    /** Types each line on the server's console and returns what the server printed meanwhile. */
    final List<String> type(String... lines) {
        int from = server.output.size();
        for (String line : lines) server.line(line);
        return new ArrayList<>(server.output.subList(from, server.output.size()));
    }

    final File config() {
        return new File(root, "plugins/AntiSpam/config.yml");
    }

    static String bundledConfig() throws IOException {
        try (InputStream in = ServerTest.class.getClassLoader().getResourceAsStream("config.yml")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
