/*
 * An OAuth1 request token and its secret, plus the page where the user authorizes it;
 * Weibo.getOAuthRequestToken builds it from baseURL1.
 */
package weibo.weibo4j1.http;

/**
 * OAuth1 的 request token 与其授权页地址
 */
public class RequestToken extends AccessToken {
	private String authorizationURL;

	public RequestToken(String token, String tokenSecret, String authorizationURL) {
		super(token, tokenSecret);
		this.authorizationURL = authorizationURL;
	}

	public String getAuthorizationURL() {
		return authorizationURL;
	}
}
