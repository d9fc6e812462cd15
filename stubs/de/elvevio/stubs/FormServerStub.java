/*
 * Stand-in base for the servers that can't be had here: a plain HTTP server on 127.0.0.1
 * (com.sun.net.httpserver) that reads the form StringListHttpClient POSTs (f = function, then the
 * params) and answers text lines. An unknown function answers HTTP 400.
 */
package de.elvevio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FormServerStub {

	public final HttpServer server;
	public final String path;

	/**
	 * @param port 0 takes any free port
	 * @param baseUrl the real server's address; only its path is served
	 */
	public FormServerStub(int port, String baseUrl) throws IOException {
		path = URI.create(baseUrl).getPath();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(path, this::handle);
	}

	/**
	 * @return the address to give a StringListHttpClient as baseUrl
	 */
	public String start() {
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * @return the lines to answer, or null for an unknown function
	 */
	protected abstract List<String> answer(String function, Map<String, String> params);

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		List<String> lines;
		synchronized (this) {
			lines = answer(params.remove("f"), params);
		}
		byte[] body = lines == null ? new byte[0] : String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(lines == null ? 400 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
