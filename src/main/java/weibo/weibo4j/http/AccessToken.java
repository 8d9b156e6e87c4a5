/*
 * Reads access_token and expires_in from an OAuth2 token response; fastjson's getString returns a
 * number as text and returns null for a missing key.
 */
package weibo.weibo4j.http;

import com.alibaba.fastjson.JSONObject;

/**
 * OAuth2 的 access token
 */
public class AccessToken {
	private String accessToken;
	private String expireIn;

	public AccessToken(JSONObject json) {
		accessToken = json.getString("access_token");
		expireIn = json.getString("expires_in");
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getExpireIn() {
		return expireIn;
	}
}
