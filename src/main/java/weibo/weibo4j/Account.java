/*
 * Calls the Weibo OAuth2 account/get_uid.json endpoint with the stored access token and returns
 * the parsed JSON answer; baseURL comes from config.properties.
 */
package weibo.weibo4j;

import com.alibaba.fastjson.JSONObject;

import weibo.weibo4j.http.HttpClient;
import weibo.weibo4j.util.WeiboConfig;

/**
 * 帐号接口
 */
public class Account {
	private String accessToken;

	public Account(String accessToken) {
		this.accessToken = accessToken;
	}

	public JSONObject getUid() throws Exception {
		return JSONObject.parseObject(HttpClient.request("GET", WeiboConfig.getValue("baseURL").trim()
				+ "account/get_uid.json?access_token=" + accessToken, null, null, null));
	}
}
