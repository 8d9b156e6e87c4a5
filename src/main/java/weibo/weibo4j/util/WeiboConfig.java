/*
 * Loads config.properties from the classpath once, when the class initialises.
 */
package weibo.weibo4j.util;

import java.io.IOException;
import java.util.Properties;

/**
 * 读取 classpath 中的 config.properties
 */
public class WeiboConfig {
	private static Properties props = new Properties();

	static {
		try {
			props.load(WeiboConfig.class.getResourceAsStream("/config.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for an absent key; the Weibo classes call trim() on the result, so the keys
	 * they read must be present.
	 */
	public static String getValue(String key) {
		return props.getProperty(key);
	}
}
