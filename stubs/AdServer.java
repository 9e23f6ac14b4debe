// Stand-in for the ad service (ad services are not rebuilt here): serves the ad lists in this
// folder, records each reported action, and serves icons and APKs from res/.
// Run: java stubs/AdServer.java [port] [dir]   (defaults 8080 and stubs)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServer implements HttpHandler {

	public final HttpServer server;
	private final File dir;
	// the query of each action request, in order
	public final List<String> actions = Collections.synchronizedList(new ArrayList<String>());

	public AdServer(int port, String dir) throws IOException {
		this.dir = new File(dir);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		System.out.println(path + "?" + query);
		if (path.equals("/ads")) {
			File file = new File(dir, "ads-" + query.replaceAll(".*type=(\\w*).*", "$1") + ".json");
			if (!file.isFile()) {
				send(exchange, 404, new byte[0]);
				return;
			}
			String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
			String setting = "{\"setting\":{\"resourcesAddr\":\"http://"
					+ exchange.getRequestHeaders().getFirst("Host") + "/res/\"},";
			send(exchange, 200, (setting + body.substring(1)).getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/action")) {
			actions.add(query);
			send(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/res/") && new File(dir, path).isFile()) {
			send(exchange, 200, Files.readAllBytes(new File(dir, path).toPath()));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : "stubs");
	}
}
