// Stand-in for the app's API server (api.example, which can't be had here): answers
// /api/v1/getAppRecommended.php with response 0 and the apps listed in apps.json beside this file.
// The app reaches it as its HTTP proxy (http.proxyHost and http.proxyPort, see pom.xml), so the
// address in the app's code stays as it is.
// Start: java -cp target/classes server.ApiServer [port]   (port 18080 by default)
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ApiServer {

    public static final Path APPS = Paths.get("stubs", "server", "apps.json");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/v1/getAppRecommended.php", exchange -> {
            byte[] body = ("{\"response\":0,\"apps\":" + new String(Files.readAllBytes(APPS), StandardCharsets.UTF_8) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }
}
