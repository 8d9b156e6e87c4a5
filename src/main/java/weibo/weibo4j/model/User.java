/*
 * Reads id and screen_name from a Weibo user JSON object; getString yields a numeric id as text.
 */
package weibo.weibo4j.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 微博用户
 */
public class User {
	private String id;
	private String screenName;

	public User(JSONObject json) {
		id = json.getString("id");
		screenName = json.getString("screen_name");
	}

	public String getId() {
		return id;
	}

	public String getScreenName() {
		return screenName;
	}
}
