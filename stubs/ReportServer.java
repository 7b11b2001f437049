/*
 * Parses each URL-encoded form body, keeps only package, channel and version (null when absent),
 * prints them and answers 200 with a running report count.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/* Stand-in for the app_msg report server, on this machine only (127.0.0.1:8801): it counts and
 * prints each launch report that HttpUtils.postData sends, and answers with that report's fields
 * and how many reports it has had. Run it with: java stubs/ReportServer.java
 */
public class ReportServer {
	
	private static int reports;
	
	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8801), 0);
		server.createContext("/index.php/index/Index/app_msg", exchange -> {
			Map<String, String> form = new LinkedHashMap<String, String>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
				}
			}
			Map<String, String> report = new LinkedHashMap<String, String>();
			for (String key : new String[]{"package", "channel", "version"}) {
				report.put(key, form.get(key));
			}
			String answer = "report " + ++reports + " " + report;
			System.out.println(answer);
			byte[] out = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		System.out.println("report server on http://127.0.0.1:8801/index.php/index/Index/app_msg");
	}
}
