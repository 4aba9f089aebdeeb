// Stand-in for the app-data server: GET /authentication/api/get_app_data?package_name=P&api_key=K
// answers the JSON held for P ({"vnames": [...], "move_to": package or ""}); an unknown package
// gets 404. Run alone: java stubs/backend/appdata/AppDataServer.java PORT DATA_FILE
// (DATA_FILE: a properties file, package name = JSON, e.g. stubs/backend/app-data.properties).
package appdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

public class AppDataServer {

    public final HttpServer server;
    public final Map<?, ?> data;
    /** The query of the last request, as it arrived. */
    public volatile String lastQuery;

    /** Serves data (package name -> JSON) on localhost; port 0 takes a free port. */
    public AppDataServer(int port, Map<?, ?> data) throws Exception {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/authentication/api/get_app_data", this::answer);
        server.start();
    }

    /** The base URL the app's setting "app_data_url" takes. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void answer(HttpExchange exchange) throws java.io.IOException {
        lastQuery = exchange.getRequestURI().getRawQuery();
        String pkg = null;
        for (String pair : String.valueOf(lastQuery).split("&")) {
            if (pair.startsWith("package_name=")) {
                pkg = URLDecoder.decode(pair.substring(13), StandardCharsets.UTF_8);
            }
        }
        Object json = pkg == null ? null : data.get(pkg);
        byte[] body = (json == null ? "{\"error\":\"unknown package\"}" : json.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        Properties data = new Properties();
        try (Reader in = new FileReader(args[1], StandardCharsets.UTF_8)) {
            data.load(in);
        }
        AppDataServer server = new AppDataServer(Integer.parseInt(args[0]), data);
        System.out.println("app-data server on " + server.url());
    }
}
