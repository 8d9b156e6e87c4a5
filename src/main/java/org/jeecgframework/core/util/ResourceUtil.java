package org.jeecgframework.core.util;

/**
 * 取登录信息
 */
public class ResourceUtil {

	/**
	 * 当前登录商家的帐号id，存在 session 的 shangJiaAccountId 中
	 */
	public static String getShangJiaAccountId() {
		return (String) ContextHolderUtils.getSession().getAttribute("shangJiaAccountId");
	}
}
