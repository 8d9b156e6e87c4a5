/*
 * Sends messages to a log4j logger at info level.
 */
package org.jeecgframework.core.util;

import org.apache.log4j.Logger;

/**
 * 日志工具
 */
public class LogUtil {
	private static final Logger logger = Logger.getLogger(LogUtil.class);

	public static void info(Object message) {
		logger.info(message);
	}
}
