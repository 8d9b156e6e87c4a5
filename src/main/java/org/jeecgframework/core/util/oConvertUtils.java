/*
 * Checks any object for emptiness by the length of its toString text, and turns a null string into
 * an empty one.
 */
package org.jeecgframework.core.util;

/**
 * 类型转换工具
 */
public class oConvertUtils {

	public static boolean isEmpty(Object o) {
		return o == null || o.toString().length() == 0;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	public static String getString(String s) {
		return s == null ? "" : s;
	}
}
