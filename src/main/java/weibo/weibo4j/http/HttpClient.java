package weibo.weibo4j.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 访问微博接口
 */
public class HttpClient {

	/**
	 * 发送请求，返回应答正文；服务器应答错误时抛出带错误正文的异常
	 */
	public static String request(String method, String url, String authorization, String contentType, byte[] body)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		if (authorization != null) {
			connection.setRequestProperty("Authorization", authorization);
		}
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			connection.getOutputStream().write(body);
		}
		if (connection.getResponseCode() >= 400) {
			throw new IOException(new String(connection.getErrorStream().readAllBytes(), "UTF-8"));
		}
		return new String(connection.getInputStream().readAllBytes(), "UTF-8");
	}
}
