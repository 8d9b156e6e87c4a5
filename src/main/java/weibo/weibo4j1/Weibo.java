/*
 * Talks to the Weibo OAuth1 API: it gets a request token, trades it with a verifier for an access
 * token, then reads the user or posts statuses with or without an image. Every request goes
 * through call, which signs it with the app key and secret from config.properties and with the
 * token held by this instance. getOAuthAccessToken replaces that token.
 */
package weibo.weibo4j1;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.alibaba.fastjson.JSONObject;

import weibo.weibo4j.http.HttpClient;
import weibo.weibo4j.util.WeiboConfig;
import weibo.weibo4j1.http.AccessToken;
import weibo.weibo4j1.http.ImageItem;
import weibo.weibo4j1.http.RequestToken;

/**
 * 微博接口（OAuth1，请求用 appkey、appSecret 和 token 做 HMAC-SHA1 签名）
 */
public class Weibo {
	private static final String BOUNDARY = "weibo4j1boundary";
	private String token;
	/**
	 * Starts as an empty string rather than null so that encode can take it before any token is
	 * set.
	 */
	private String tokenSecret = "";

	public void setToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public RequestToken getOAuthRequestToken(String callbackUrl) throws Exception {
		String answer = call("POST", "oauth/request_token", "oauth_callback", callbackUrl, null), token = field(answer, "oauth_token");
		// The authorization URL carries the new request token, e.g. baseURL1 followed by
		// oauth/authorize?oauth_token=abc.
		return new RequestToken(token, field(answer, "oauth_token_secret"), url("oauth/authorize?oauth_token=" + token));
	}

	public AccessToken getOAuthAccessToken(String token, String tokenSecret, String verifier) throws Exception {
		// The request token and its secret must sign this exchange, so they are set before call
		// runs.
		setToken(token, tokenSecret);
		String answer = call("POST", "oauth/access_token", "oauth_verifier", verifier, null);
		return new AccessToken(field(answer, "oauth_token"), field(answer, "oauth_token_secret"));
	}

	public User verifyCredentials() throws Exception {
		return new User(JSONObject.parseObject(call("GET", "account/verify_credentials.json", null, null, null)));
	}

	public String updateStatus(String status) throws Exception {
		return call("POST", "statuses/update.json", "status", status, null);
	}

	public String uploadStatus(String status, ImageItem item) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The status and the image go as two multipart parts, and the image's name serves as both
		// the field name and the file name.
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"status\"\r\n\r\n" + status + "\r\n--" + BOUNDARY
				+ "\r\nContent-Disposition: form-data; name=\"" + item.getName() + "\"; filename=\"" + item.getName()
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(item.getContent());
		body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		// With no parameter name, the multipart fields stay out of the signature; only the oauth_
		// parameters are signed.
		return call("POST", "statuses/upload.json", null, null, body.toByteArray());
	}

	private String call(String method, String path, String name, String value, byte[] multipart) throws Exception {
		// The TreeMap keeps parameters sorted by name, which is the order OAuth1 needs in the
		// signature base string.
		Map<String, String> params = new TreeMap<String, String>(Map.of("oauth_consumer_key", WeiboConfig.getValue("appkey").trim(),
				"oauth_nonce", UUID.randomUUID().toString(), "oauth_signature_method", "HMAC-SHA1", "oauth_timestamp",
				String.valueOf(System.currentTimeMillis() / 1000), "oauth_version", "1.0"));
		if (token != null) {
			params.put("oauth_token", token);
		}
		if (name != null) {
			params.put(name, value);
		}
		StringBuilder base = new StringBuilder(), authorization = new StringBuilder("OAuth ");
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Each pair joins the base string as &key=value with both parts encoded; substring(1)
			// below cuts off the leading &.
			base.append('&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
			// Only oauth_ parameters go into the Authorization header; a status stays in the body
			// but is still part of the signature.
			if (e.getKey().startsWith("oauth_")) {
				authorization.append(e.getKey()).append("=\"").append(encode(e.getValue())).append("\",");
			}
		}
		Mac mac = Mac.getInstance("HmacSHA1");
		// The HMAC key is the encoded app secret and the encoded token secret joined by &.
		mac.init(new SecretKeySpec((encode(WeiboConfig.getValue("appSecret").trim()) + "&" + encode(tokenSecret)).getBytes("UTF-8"), "HmacSHA1"));
		byte[] signature = mac.doFinal((method + "&" + encode(url(path)) + "&" + encode(base.substring(1))).getBytes("UTF-8"));
		authorization.append("oauth_signature=\"").append(encode(Base64.getEncoder().encodeToString(signature))).append('"');
		// oauth_ parameters such as the callback or verifier travel only in the header, so the
		// body is empty for them; a status "a b" becomes status=a%20b.
		String form = name == null || name.startsWith("oauth_") ? "" : name + "=" + encode(value);
		return HttpClient.request(method, url(path), authorization.toString(), multipart != null ? "multipart/form-data; boundary="
				+ BOUNDARY : "application/x-www-form-urlencoded", multipart != null ? multipart : form.getBytes("UTF-8"));
	}

	private static String field(String answer, String name) throws Exception {
		// Example: from oauth_token=ab&oauth_token_secret=cd, name oauth_token gives ab and
		// oauth_token_secret gives cd; the value is then URL-decoded.
		return URLDecoder.decode(answer.replaceAll(".*(^|&)" + name + "=([^&]*).*", "$2"), "UTF-8");
	}

	private static String url(String path) {
		return WeiboConfig.getValue("baseURL1").trim() + path;
	}

	private static String encode(String s) throws Exception {
		// Turns form encoding into OAuth1 percent encoding: "a b*~" first becomes a+b*%7E and then
		// a%20b%2A~.
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}
}
