package org.jeecgframework.core.util;

/**
 * 类路径工具
 */
public class MyClassLoader {

	/**
	 * 对象的类全名（包路径加类名）
	 */
	public static String getPackPath(Object object) {
		return object.getClass().getName();
	}
}
