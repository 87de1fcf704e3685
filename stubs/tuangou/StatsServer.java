/*
 * Working replacement for the stats server that step2 asks (handler.php?fnName=addcount&appname=...&market=...),
 * which can't be had here: an HTTP server on 127.0.0.1 that counts the addcount calls of each appname and
 * market and answers the count so far as plain text. The app's URL stays as it is; point the JVM at this
 * server with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<its port>.
 */
package tuangou;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StatsServer {
	private final HttpServer server;
	private final Map<String, Integer> counts = new HashMap<String, Integer>();

	/** Starts serving on 127.0.0.1 at the given port (0 picks a free one). */
	public StatsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/tuangou/handler.php", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		int status = 400;
		String body = "unknown fnName";
		if ("addcount".equals(query.get("fnName"))) {
			synchronized (counts) {
				body = String.valueOf(counts.merge(query.get("appname") + "/" + query.get("market"), 1, Integer::sum));
			}
			status = 200;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
