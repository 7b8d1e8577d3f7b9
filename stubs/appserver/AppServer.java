// Stand-in for the app's outside settings and ads server, which cannot be had: it answers
// GET /app.php with the JSON of a settings file (settings.json beside it by default) and
// anything else with 404. Run: java stubs/appserver/AppServer.java [port] [settings file]

package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppServer {

	public static HttpServer start(int port, final Path settings) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestMethod().equals("GET")
					&& exchange.getRequestURI().getPath().equals("/app.php");
			byte[] body = found ? Files.readAllBytes(settings) : "Not found".getBytes();
			exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
			int status = found ? 200 : 404;
			exchange.sendResponseHeaders(status, body.length);
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path settings = Paths.get(args.length > 1 ? args[1] : "stubs/appserver/settings.json");
		start(port, settings);
		System.out.println("App server stand-in on http://127.0.0.1:" + port + "/ serving " + settings);
	}
}
