// Stand-in for the app's config server: a small HTTP server on 127.0.0.1, at the port of the
// address that it is given (the app's R.string.db). A GET of the config path (R.string.config_url)
// is answered with the config that stubs/configs.json holds for the package named in the X-BUNDLE
// header; any other package or path gets 404.
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class ConfigServer {

    public static HttpServer start(String baseUrl, String configUrl) throws IOException {
        JsonObject configs;
        try (Reader reader = new FileReader("stubs/configs.json", StandardCharsets.UTF_8)) {
            configs = JsonParser.parseReader(reader).getAsJsonObject();
        }
        URI base = URI.create(baseUrl);
        String configPath = base.resolve(configUrl).getPath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        server.createContext("/", exchange -> {
            String bundle = exchange.getRequestHeaders().getFirst("X-BUNDLE");
            JsonElement config = null;
            if (bundle != null && exchange.getRequestURI().getPath().equals(configPath)) {
                config = configs.get(bundle);
            }
            if (config == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = config.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
