/*
 * Gives the fully qualified class name of an object, such as weibo.account.entity.WeiboAccount.
 */
package org.jeecgframework.core.util;

/**
 * 类路径工具
 */
public class MyClassLoader {

	public static String getPackPath(Object object) {
		return object.getClass().getName();
	}
}
