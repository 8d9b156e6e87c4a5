/*
 * Reads the shangJiaAccountId attribute of the current HTTP session; the result is null when that
 * attribute is unset.
 */
package org.jeecgframework.core.util;

/**
 * 取登录信息
 */
public class ResourceUtil {

	public static String getShangJiaAccountId() {
		return (String) ContextHolderUtils.getSession().getAttribute("shangJiaAccountId");
	}
}
