// Stands in for the shop server behind api.shop.example, api.example and shop-api.example: a plain
// stand-in, run as its own process (JDK only):
//   java stubs/server/ApiServer.java <dataDir> <keystore> <storepass>
// http on port 80, https on 443 with the keystore's key. A request is answered with the file
// <dataDir>/<path>@<name>=<value>.json where such a file exists for one of the request's parameters
// (query, form or the text fields of a multipart body), else <dataDir>/<path>.json; a path whose last
// part has an extension (pictures) is served as that file; anything else is 404. One line is printed
// per request: method, path, parameters (and what answered).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
	static Path data;

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("usage: java ApiServer.java <dataDir> <keystore> <storepass>");
			System.exit(2);
		}
		data = Paths.get(args[0]).toAbsolutePath().normalize();
		char[] pass = args[2].toCharArray();
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		try (FileInputStream in = new FileInputStream(args[1])) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", ApiServer::answer);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		System.out.println("ApiServer: serving " + data + " on ports 80 and 443");
	}

	static void answer(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			List<String[]> params = new ArrayList<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type, params);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			String rel = path.startsWith("/") ? path.substring(1) : path;
			Path file = null;
			String last = rel.substring(rel.lastIndexOf('/') + 1);
			if (last.contains(".")) {
				file = inData(rel);
			} else {
				for (String[] p : params) {
					file = inData(rel + "@" + p[0] + "=" + p[1] + ".json");
					if (file != null) {
						break;
					}
				}
				if (file == null) {
					file = inData(rel + ".json");
				}
			}
			StringBuilder line = new StringBuilder(ex.getRequestMethod()).append(' ').append(path).append(' ');
			for (int i = 0; i < params.size(); i++) {
				line.append(i > 0 ? "&" : "").append(params.get(i)[0]).append('=').append(params.get(i)[1]);
			}
			line.append(" -> ").append(file == null ? "404" : data.relativize(file).toString());
			System.out.println(line);
			if (file == null) {
				send(ex, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The file under the data folder, or null when it does not exist or lies outside the folder. */
	static Path inData(String rel) {
		try {
			Path p = data.resolve(rel).normalize();
			return p.startsWith(data) && Files.isRegularFile(p) ? p : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	static void parseForm(String text, List<String[]> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.add(new String[] { URLDecoder.decode(k, StandardCharsets.UTF_8),
					URLDecoder.decode(v, StandardCharsets.UTF_8) });
		}
	}

	/** The text fields of a multipart body; parts with a filename are skipped. */
	static void parseMultipart(byte[] body, String type, List<String[]> params) {
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
		// ISO-8859-1 keeps one char per byte, so file parts pass through untouched.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) {
				continue;
			}
			String head = part.substring(0, headEnd);
			if (head.contains("filename=")) {
				continue;
			}
			int n = head.indexOf("name=\"");
			if (n < 0) {
				continue;
			}
			String name = head.substring(n + 6, head.indexOf('"', n + 6));
			String value = part.substring(headEnd + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			params.add(new String[] { new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
					new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) });
		}
	}

	static String contentType(String name) {
		String n = name.toLowerCase();
		Map<String, String> types = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg",
				"gif", "image/gif", "json", "application/json; charset=utf-8", "html", "text/html; charset=utf-8",
				"txt", "text/plain; charset=utf-8");
		return types.getOrDefault(n.substring(n.lastIndexOf('.') + 1), "application/octet-stream");
	}

	static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
