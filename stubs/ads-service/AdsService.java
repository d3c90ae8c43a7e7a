// Stand-in for the maker's ads web service (WebServiceAds/global_highscore.php), which is not
// rebuilt. A POST with a category `cat` is answered with that category's products from
// products.tsv, as {"success":1,"products":[{"id","name","url","url_img"}, ...]}, or with
// {"success":0} when it has none; a GET under /images/ is answered with placeholder.png.
// Start it from the project's root with: java stubs/ads-service/AdsService.java PORT
package adsservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdsService {

	static final Path DIR = Paths.get("stubs", "ads-service");

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), DIR.resolve("products.tsv"));
		System.out.println("ads service stand-in on " + server.getAddress());
	}

	/** Starts the service on 127.0.0.1 (port 0: a free one) with the products of the given file. */
	public static HttpServer start(int port, final Path products) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/WebServiceAds/global_highscore.php", exchange -> products(exchange, products));
		server.createContext("/images/", exchange -> reply(exchange, "image/png", Files.readAllBytes(DIR.resolve("placeholder.png"))));
		server.start();
		return server;
	}

	private static void products(HttpExchange exchange, Path products) throws IOException {
		String cat = null;
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2 && URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8).equals("cat"))
				cat = URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8);
		}
		StringBuilder list = new StringBuilder();
		for (String line : Files.readAllLines(products, StandardCharsets.UTF_8)) {
			String[] field = line.split("\t");
			if (line.startsWith("#") || field.length != 5 || !field[0].equals(cat))
				continue;
			list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(quote(field[1]))
					.append(",\"name\":").append(quote(field[2])).append(",\"url\":").append(quote(field[3]))
					.append(",\"url_img\":").append(quote(field[4])).append('}');
		}
		String json = list.length() == 0 ? "{\"success\":0}" : "{\"success\":1,\"products\":[" + list + "]}";
		reply(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
