package weibo.weibo4j1.http;

/**
 * OAuth1 的 request token 与其授权页地址
 */
public class RequestToken {
	private String token;
	private String tokenSecret;
	private String authorizationURL;

	public RequestToken(String token, String tokenSecret, String authorizationURL) {
		this.token = token;
		this.tokenSecret = tokenSecret;
		this.authorizationURL = authorizationURL;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public String getAuthorizationURL() {
		return authorizationURL;
	}
}
