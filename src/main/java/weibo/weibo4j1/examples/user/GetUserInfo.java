/*
 * Reads the authorized user's profile by signing verify_credentials with the user's OAuth1 token
 * and secret, which must be set before the call.
 */
package weibo.weibo4j1.examples.user;

import weibo.weibo4j1.User;
import weibo.weibo4j1.Weibo;
import weibo.weibo4j1.http.AccessToken;

/**
 * 取授权用户的信息
 */
public class GetUserInfo {

	public static User getWeibo(AccessToken accessToken) throws Exception {
		Weibo weibo = new Weibo();
		weibo.setToken(accessToken.getToken(), accessToken.getTokenSecret());
		return weibo.verifyCredentials();
	}
}
