// Stand-in for the plug-in site's update API: on 127.0.0.1, it answers a POST of
// key=...&resource=<id> with the version it was given for that id, and with nothing for any other.
// start points the JVM's HTTP proxy settings at it, so the plug-in's own URL reaches it unchanged.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

public final class UpdateApi {
    public static HttpServer start(Map<String, String> versions) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            String version = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (pair.startsWith("resource=")) version = versions.getOrDefault(pair.substring(9), "");
            }
            byte[] answer = version.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        http.start();
        System.setProperty("http.proxyHost", http.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return http;
    }
}
