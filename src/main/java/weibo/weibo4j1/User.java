/*
 * A User for the OAuth1 calls, parsing the same id and screen_name fields as its parent.
 */
package weibo.weibo4j1;

import com.alibaba.fastjson.JSONObject;

/**
 * 微博用户（OAuth1 接口）
 */
public class User extends weibo.weibo4j.model.User {

	public User(JSONObject json) {
		super(json);
	}
}
