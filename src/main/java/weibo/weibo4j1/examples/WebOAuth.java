/*
 * Starts web authorization by asking a fresh Weibo instance with no token for a request token and
 * its authorization URL.
 */
package weibo.weibo4j1.examples;

import weibo.weibo4j1.Weibo;
import weibo.weibo4j1.http.RequestToken;

/**
 * 网页授权
 */
public class WebOAuth {

	public static RequestToken request(String callbackUrl) throws Exception {
		return new Weibo().getOAuthRequestToken(callbackUrl);
	}
}
