/*
 * Fetches a Weibo user by uid with GET users/show.json, passing the access token in the query, and
 * maps the JSON answer to a User.
 */
package weibo.weibo4j;

import com.alibaba.fastjson.JSONObject;

import weibo.weibo4j.http.HttpClient;
import weibo.weibo4j.model.User;
import weibo.weibo4j.util.WeiboConfig;

/**
 * 用户接口
 */
public class Users {
	private String accessToken;

	public Users(String accessToken) {
		this.accessToken = accessToken;
	}

	public User showUserById(String uid) throws Exception {
		return new User(JSONObject.parseObject(HttpClient.request("GET", WeiboConfig.getValue("baseURL").trim()
				+ "users/show.json?uid=" + uid + "&access_token=" + accessToken, null, null, null)));
	}
}
