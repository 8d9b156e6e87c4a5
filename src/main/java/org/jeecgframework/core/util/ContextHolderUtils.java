/*
 * Reaches the HTTP session of the request bound to the current thread, so it works only while a
 * servlet request is being handled; getSession() creates a session when none exists.
 */
package org.jeecgframework.core.util;

import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 取当前请求的上下文
 */
public class ContextHolderUtils {

	public static HttpSession getSession() {
		return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest().getSession();
	}
}
