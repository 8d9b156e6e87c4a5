/*
 * Holds an OAuth1 token and its secret; GetUserInfo passes both to Weibo.setToken so that later
 * calls are signed with them.
 */
package weibo.weibo4j1.http;

/**
 * OAuth1 的 access token
 */
public class AccessToken {
	private String token;
	private String tokenSecret;

	public AccessToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}
}
