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
 * 微博开放平台的替身（只用 JDK）：OAuth1、OAuth2 授权，用户接口和发微博接口，供本机运行和测试。
 * 运行：java stubs/sina/WeiboServer.java [端口]，默认 8090。每个昵称是一个用户；授权码和 verifier 只能用一次；
 * 不认识的 token、授权码答 HTTP 400；收到的微博打印到标准输出。不校验签名。
 */
public class WeiboServer {
	private static final Map<String, String> callbacks = new HashMap<>();
	private static final Map<String, String> grants = new HashMap<>();
	private static final Map<String, String> tokens = new HashMap<>();
	private static final Map<String, String> names = new HashMap<>();
	private static long statuses;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		boolean oauth2 = path.startsWith("/oauth2/");
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
		Map<String, String> p = form(ex.getRequestURI().getRawQuery());
		if (type.startsWith("application/x-www-form-urlencoded")) {
			p.putAll(form(body));
		}
		if (type.startsWith("multipart/form-data")) {
			for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
				Matcher name = Pattern.compile("name=\"(\\w+)\"").matcher(part);
				int start = part.indexOf("\r\n\r\n");
				if (start > 0 && name.find()) {
					p.put(name.group(1), part.substring(start + 4, part.length() - 2));
				}
			}
		}
		Matcher oauth = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
		while (oauth.find()) {
			p.put(oauth.group(1), decode(oauth.group(2)));
		}
		String user = tokens.get(p.containsKey("access_token") ? p.get("access_token") : p.get("oauth_token"));
		if (path.equals("/oauth/request_token")) {
			String requestToken = key();
			callbacks.put(requestToken, p.get("oauth_callback"));
			send(ex, 200, "text/plain", "oauth_token=" + requestToken + "&oauth_token_secret=" + key());
		} else if (path.equals("/oauth/authorize") || path.equals("/oauth2/authorize")) {
			String back = oauth2 ? p.get("redirect_uri") : callbacks.get(p.get("oauth_token"));
			if (back == null) {
				error(ex);
			} else if (p.get("name") == null || p.get("name").isEmpty()) {
				StringBuilder html = new StringBuilder("<html><meta charset=\"utf-8\"><form>");
				for (Map.Entry<String, String> e : p.entrySet()) {
					html.append("<input type=\"hidden\" name=\"" + e.getKey() + "\" value=\"" + e.getValue().replace("&", "&amp;")
							.replace("\"", "&quot;").replace("<", "&lt;") + "\">");
				}
				send(ex, 200, "text/html", html + "微博昵称 <input name=\"name\"> <button>授权</button></form></html>");
			} else {
				String grant = key();
				grants.put(grant, p.get("name"));
				ex.getResponseHeaders().add("Location", back + (back.contains("?") ? "&" : "?")
						+ (oauth2 ? "code=" : "oauth_token=" + p.get("oauth_token") + "&oauth_verifier=") + grant);
				ex.sendResponseHeaders(302, -1);
			}
		} else if (path.equals("/oauth/access_token") || path.equals("/oauth2/access_token")) {
			String name = grants.remove(String.valueOf(oauth2 ? p.get("code") : p.get("oauth_verifier")));
			if (name == null) {
				error(ex);
				return;
			}
			String accessToken = key();
			tokens.put(accessToken, name);
			if (oauth2) {
				send(ex, 200, "application/json", "{\"access_token\":\"" + accessToken + "\",\"expires_in\":157679999,\"uid\":\""
						+ id(name) + "\"}");
			} else {
				send(ex, 200, "text/plain", "oauth_token=" + accessToken + "&oauth_token_secret=" + key() + "&user_id=" + id(name));
			}
		} else if (user == null) {
			error(ex);
		} else if (path.equals("/account/verify_credentials.json")) {
			send(ex, 200, "application/json", json(user));
		} else if (path.equals("/2/account/get_uid.json")) {
			send(ex, 200, "application/json", "{\"uid\":" + id(user) + "}");
		} else if (path.equals("/2/users/show.json") && names.containsKey(p.get("uid"))) {
			send(ex, 200, "application/json", json(names.get(p.get("uid"))));
		} else if (path.equals("/statuses/update.json") || path.equals("/statuses/upload.json")) {
			String pic = p.get("pic");
			String text = path.endsWith("upload.json") ? decode(p.get("status")) : p.get("status");
			System.out.println("status " + ++statuses + " by " + user + ": " + text
					+ (pic == null ? "" : " (picture " + pic.length() + " bytes)"));
			send(ex, 200, "application/json", "{\"id\":" + statuses + ",\"text\":\"" + quote(text) + "\",\"user\":" + json(user) + "}");
		} else {
			error(ex);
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
		String id = String.valueOf(name.hashCode() & 0x7fffffffL);
		names.put(id, name);
		return id;
	}

	private static String json(String name) {
		return "{\"id\":" + id(name) + ",\"idstr\":\"" + id(name) + "\",\"screen_name\":\"" + quote(name) + "\"}";
	}

	private static String quote(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	private static void error(HttpExchange ex) throws IOException {
		send(ex, 400, "application/json", "{\"error\":\"invalid_request\",\"error_code\":21323,\"request\":\"" + ex.getRequestURI().getPath() + "\"}");
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(UTF_8);
		ex.getResponseHeaders().add("Content-Type", type + ";charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
	}
}
