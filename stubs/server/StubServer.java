/*
 * Stand-in for the app's outside servers, which can't be had here:
 *   https://files.example/brasil2014/<file>   the data host: versions.json, the data sets and the
 *                                              stadium images, from the data folders
 *   http://www.fifa.com/worldcup/news/rss.xml  the news feed: stubs/server/rss.xml
 *   http://footballdb.herokuapp.com/api/v1/event/world.2014/round/today
 *                                              the live results: the round file (GamesContainer
 *                                              shape) whose round start_at..end_at ("yyyy/MM/dd")
 *                                              holds today's local date; none: 404
 * Anything else: 404. Both ports serve every path. The JVM that runs the app maps the host names
 * to 127.0.0.1 (stubs/server/hosts) and trusts the certificate in stubs/server/stub.p12.
 *
 * Run from the project root, in its own JVM (TLS fails inside Robolectric's sandbox):
 *   java stubs/server/StubServer.java [--files DIR]... [--rounds DIR]
 * It binds 127.0.0.1:443 (HTTPS) and 127.0.0.1:80 (HTTP). --files, given once or more, replaces
 * the data folders src/main/res/raw and src/main/res/drawable (searched in order); --rounds
 * replaces stubs/server/rounds (which need not exist).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	static final String HERE = "stubs/server/";
	static final char[] PASSWORD = "changeit".toCharArray();
	static final DateTimeFormatter ROUND_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");
	static final Pattern START = Pattern.compile("\"start_at\"\\s*:\\s*\"([^\"]*)\"");
	static final Pattern END = Pattern.compile("\"end_at\"\\s*:\\s*\"([^\"]*)\"");

	static List<Path> dataFolders = new ArrayList<>();
	static Path roundsFolder = Paths.get(HERE + "rounds");

	public static void main(String[] args) throws Exception {
		for (int i = 0; i < args.length; i += 2) {
			if (args[i].equals("--files")) {
				dataFolders.add(Paths.get(args[i + 1]));
			} else if (args[i].equals("--rounds")) {
				roundsFolder = Paths.get(args[i + 1]);
			} else {
				throw new IllegalArgumentException("unknown option " + args[i]);
			}
		}
		if (dataFolders.isEmpty()) {
			dataFolders.add(Paths.get("src/main/res/raw"));
			dataFolders.add(Paths.get("src/main/res/drawable"));
		}

		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(HERE + "stub.p12"))) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);

		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		for (HttpServer server : List.of(https, http)) {
			server.createContext("/", StubServer::handle);
			server.start();
		}
		System.out.println("StubServer: https on 127.0.0.1:443, http on 127.0.0.1:80");
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Path file = null;
		if (path.startsWith("/brasil2014/")) {
			file = dataFile(path.substring("/brasil2014/".length()));
		} else if (path.equals("/worldcup/news/rss.xml")) {
			file = Paths.get(HERE + "rss.xml");
		} else if (path.equals("/api/v1/event/world.2014/round/today")) {
			file = todaysRound();
		}
		System.out.println(exchange.getRequestMethod() + " " + path + " -> " + (file == null ? "404" : file));
		if (file == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] body = Files.readAllBytes(file);
			exchange.getResponseHeaders().set("Content-Type", contentType(file.toString()));
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** The first data folder that holds the file; null when none does. */
	static Path dataFile(String name) {
		if (!name.isEmpty() && !name.contains("/")) {
			for (Path folder : dataFolders) {
				Path file = folder.resolve(name);
				if (Files.isRegularFile(file)) {
					return file;
				}
			}
		}
		return null;
	}

	/** The round file whose start_at..end_at holds today's date; null when none does. */
	static Path todaysRound() throws IOException {
		if (!Files.isDirectory(roundsFolder)) {
			return null;
		}
		LocalDate today = LocalDate.now();
		try (DirectoryStream<Path> files = Files.newDirectoryStream(roundsFolder, "*.json")) {
			for (Path file : files) {
				String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
				Matcher start = START.matcher(json);
				Matcher end = END.matcher(json);
				if (start.find() && end.find()
						&& !today.isBefore(LocalDate.parse(start.group(1), ROUND_DATE))
						&& !today.isAfter(LocalDate.parse(end.group(1), ROUND_DATE))) {
					return file;
				}
			}
		}
		return null;
	}

	static String contentType(String name) {
		if (name.endsWith(".json")) {
			return "application/json; charset=utf-8";
		} else if (name.endsWith(".xml")) {
			return "application/rss+xml; charset=utf-8";
		} else if (name.endsWith(".png")) {
			return "image/png";
		}
		return "application/octet-stream";
	}
}
