/*
 * Sends one HTTP request through HttpURLConnection and returns the response body as UTF-8 text.
 */
package weibo.weibo4j.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 访问微博接口；服务器应答错误时抛出异常
 */
public class HttpClient {

	public static String request(String method, String url, String authorization, String contentType, byte[] body)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		if (authorization != null) {
			connection.setRequestProperty("Authorization", authorization);
		}
		// A null or empty body sends no content and no Content-Type header.
		if (body != null && body.length > 0) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			connection.getOutputStream().write(body);
		}
		// HttpURLConnection throws IOException here for error statuses such as 400 or 500.
		return new String(connection.getInputStream().readAllBytes(), "UTF-8");
	}
}
