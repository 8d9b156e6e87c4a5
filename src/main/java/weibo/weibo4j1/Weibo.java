package weibo.weibo4j1;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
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
 * 微博接口（OAuth1，HMAC-SHA1 签名）
 */
public class Weibo {
	private static final String BOUNDARY = "----weibo4j1boundary";
	private String token;
	private String tokenSecret = "";

	public void setToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	/**
	 * 取 request token，授权后回调 callbackUrl
	 */
	public RequestToken getOAuthRequestToken(String callbackUrl) throws Exception {
		Map<String, String> answer = parse(call("POST", "oauth/request_token", params("oauth_callback", callbackUrl), null));
		return new RequestToken(answer.get("oauth_token"), answer.get("oauth_token_secret"), url("oauth/authorize?oauth_token=")
				+ answer.get("oauth_token"));
	}

	/**
	 * 用授权后的 verifier 换取 access token
	 */
	public AccessToken getOAuthAccessToken(String token, String tokenSecret, String verifier) throws Exception {
		setToken(token, tokenSecret);
		Map<String, String> answer = parse(call("POST", "oauth/access_token", params("oauth_verifier", verifier), null));
		return new AccessToken(answer.get("oauth_token"), answer.get("oauth_token_secret"));
	}

	/**
	 * 当前 token 的用户
	 */
	public User verifyCredentials() throws Exception {
		return new User(JSONObject.parseObject(call("GET", "account/verify_credentials.json", new TreeMap<String, String>(), null)));
	}

	/**
	 * 发布文字微博
	 */
	public String updateStatus(String status) throws Exception {
		return call("POST", "statuses/update.json", params("status", status), null);
	}

	/**
	 * 发布带图片的微博
	 */
	public String uploadStatus(String status, ImageItem item) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"status\"\r\n\r\n" + status + "\r\n--" + BOUNDARY
				+ "\r\nContent-Disposition: form-data; name=\"" + item.getName() + "\"; filename=\"" + item.getName()
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(item.getContent());
		body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return call("POST", "statuses/upload.json", new TreeMap<String, String>(), body.toByteArray());
	}

	/**
	 * 签名并发送请求：oauth_ 开头的参数放入 Authorization 头，其余参数作为表单；multipart 不为空时作为正文
	 */
	private String call(String method, String path, TreeMap<String, String> params, byte[] multipart) throws Exception {
		params.put("oauth_consumer_key", WeiboConfig.getValue("appkey").trim());
		params.put("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
		params.put("oauth_signature_method", "HMAC-SHA1");
		params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("oauth_version", "1.0");
		if (token != null) {
			params.put("oauth_token", token);
		}
		StringBuilder base = new StringBuilder(), form = new StringBuilder(), authorization = new StringBuilder("OAuth ");
		for (Map.Entry<String, String> e : params.entrySet()) {
			String pair = encode(e.getKey()) + "=" + encode(e.getValue());
			base.append('&').append(pair);
			if (e.getKey().startsWith("oauth_")) {
				authorization.append(e.getKey()).append("=\"").append(encode(e.getValue())).append("\",");
			} else {
				form.append(form.length() == 0 ? "" : "&").append(pair);
			}
		}
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec((encode(WeiboConfig.getValue("appSecret").trim()) + "&" + encode(tokenSecret))
				.getBytes("UTF-8"), "HmacSHA1"));
		byte[] signature = mac.doFinal((method + "&" + encode(url(path)) + "&" + encode(base.substring(1))).getBytes("UTF-8"));
		authorization.append("oauth_signature=\"").append(encode(Base64.getEncoder().encodeToString(signature))).append('"');
		if (multipart != null) {
			return HttpClient.request(method, url(path), authorization.toString(), "multipart/form-data; boundary=" + BOUNDARY,
					multipart);
		}
		return HttpClient.request(method, url(path), authorization.toString(), "application/x-www-form-urlencoded",
				"GET".equals(method) ? null : form.toString().getBytes("UTF-8"));
	}

	private static TreeMap<String, String> params(String name, String value) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put(name, value);
		return params;
	}

	/**
	 * 解析 a=1&b=2 形式的应答
	 */
	private static Map<String, String> parse(String answer) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : answer.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
		}
		return map;
	}

	private static String url(String path) {
		return WeiboConfig.getValue("baseURL1").trim() + path;
	}

	/**
	 * OAuth 的百分号编码
	 */
	private static String encode(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}
}
