/*
 * Runs the Weibo OAuth 1.0a and OAuth 2 login and a few API calls from in-memory maps, and never
 * reads the app key or client secret, which the real platform validates.
 */
package sina;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 微博开放平台的替身（端口 8090）：每个昵称一个用户，收到的微博打印到标准输出，不校验签名
 */
public class WeiboServer {
	private static final Map<String, String> callbacks = new HashMap<>(), grants = new HashMap<>(), tokens = new HashMap<>(),
			names = new HashMap<>();
	private static long statuses;

	public static void main(String[] args) throws IOException {
		start(8090);
	}

	public static void start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
		Map<String, String> p = form(ex.getRequestURI().getRawQuery());
		if (!body.startsWith("--")) {
			p.putAll(form(body));
		}
		Matcher m = Pattern.compile("(?s)name=\"(\\w+)\".*?\r\n\r\n(.*)").matcher("");
		for (String part : body.split("\r\n--")) {
			if (m.reset(part).find()) {
				p.put(m.group(1), m.group(2));
			}
		}
		m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
		while (m.find()) {
			p.put(m.group(1), decode(m.group(2)));
		}
		boolean oauth2 = path.startsWith("/oauth2/");
		String user = tokens.get(p.getOrDefault("access_token", p.get("oauth_token"))), name = p.get("name"), key = key(),
				grant = p.get("oauth_token") + p.get(oauth2 ? "code" : "oauth_verifier"), back = oauth2 ? p.get("redirect_uri") : callbacks.get(p.get("oauth_token"));
		if (path.equals("/oauth/request_token")) {
			callbacks.put(key, p.get("oauth_callback"));
			send(ex, 200, "oauth_token=" + key + "&oauth_token_secret=" + key());
		} else if (path.endsWith("/authorize") && back != null && name == null) {
			send(ex, 200, "<form method=\"post\">微博昵称 <input name=\"name\"><button>授权</button></form>");
		} else if (path.endsWith("/authorize") && back != null) {
			grants.put(p.get("oauth_token") + key, name);
			ex.getResponseHeaders().add("Location", back + (back.contains("?") ? "&" : "?")
					+ (oauth2 ? "code=" : "oauth_token=" + p.get("oauth_token") + "&oauth_verifier=") + key);
			ex.sendResponseHeaders(302, -1);
		} else if (path.endsWith("/access_token") && grants.containsKey(grant)) {
			name = grants.remove(grant);
			tokens.put(key, name);
			// The uid is derived from the nickname's hash, so equal nicknames share one account,
			// whereas real Weibo assigns user ids itself.
			names.put(id(name), name);
			// The OAuth 2 reply omits the uid field that real Weibo returns with the token.
			send(ex, 200, oauth2 ? "{\"access_token\":\"" + key + "\",\"expires_in\":157679999}"
					: "oauth_token=" + key + "&oauth_token_secret=" + key());
		} else if (user != null && path.equals("/account/verify_credentials.json")) {
			send(ex, 200, json(user));
		} else if (user != null && path.equals("/2/users/show.json") && names.containsKey(p.get("uid"))) {
			send(ex, 200, json(names.get(p.get("uid"))));
		} else if (user != null && path.equals("/2/account/get_uid.json")) {
			send(ex, 200, "{\"uid\":" + id(user) + "}");
		} else if (user != null && path.startsWith("/statuses/")) {
			String text = path.endsWith("/upload.json") ? decode(p.get("status")) : p.get("status"), pic = p.get("pic");
			System.out.println("status " + ++statuses + " by " + user + ": " + text + (pic == null ? "" : " (picture " + pic.length() + " bytes)"));
			send(ex, 200, "{\"id\":" + statuses + "}");
		} else {
			// Every unmatched request gets this one error reply, where the real platform returns a
			// code for each cause.
			send(ex, 400, "{\"error_code\":21323}");
		}
	}

	private static Map<String, String> form(String query) {
		Map<String, String> map = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
		}
		return map;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, UTF_8);
	}

	private static String key() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String id(String name) {
		return String.valueOf(name.hashCode() & 0x7fffffffL);
	}

	private static String json(String name) {
		return "{\"id\":" + id(name) + ",\"screen_name\":\"" + quote(name) + "\"}";
	}

	private static String quote(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
	}

	private static void send(HttpExchange ex, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(UTF_8);
		ex.getResponseHeaders().add("Content-Type", "text/html;charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
	}
}
