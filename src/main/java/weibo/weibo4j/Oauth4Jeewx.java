/*
 * Builds the OAuth2 authorization URL, then exchanges the returned code for an access token,
 * reading the endpoints from config.properties. Both steps send the same redirect_URI2 value,
 * because OAuth2 requires the redirect URI to match between them.
 */
package weibo.weibo4j;

import java.net.URLEncoder;

import com.alibaba.fastjson.JSONObject;

import weibo.weibo4j.http.AccessToken;
import weibo.weibo4j.http.HttpClient;
import weibo.weibo4j.util.WeiboConfig;

/**
 * OAuth2 授权，回调地址取 redirect_URI2
 */
public class Oauth4Jeewx {

	public String authorize(String responseType, String clientId) throws Exception {
		return WeiboConfig.getValue("authorizeURL").trim() + "?client_id=" + clientId + "&response_type=" + responseType + redirectUri();
	}

	public AccessToken getAccessTokenByCode(String code, String clientId, String clientSecret) throws Exception {
		// The form is sent URL-encoded, so the code and the redirect URI are percent-encoded,
		// while the client id and secret go in as given.
		String form = "client_id=" + clientId + "&client_secret=" + clientSecret + "&grant_type=authorization_code&code="
				+ URLEncoder.encode(code, "UTF-8") + redirectUri();
		return new AccessToken(JSONObject.parseObject(HttpClient.request("POST", WeiboConfig.getValue("accessTokenURL").trim(), null,
				"application/x-www-form-urlencoded", form.getBytes("UTF-8"))));
	}

	private static String redirectUri() throws Exception {
		return "&redirect_uri=" + URLEncoder.encode(WeiboConfig.getValue("redirect_URI2").trim(), "UTF-8");
	}
}
