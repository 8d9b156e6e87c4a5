/*
 * Short codes for the log type and log level that callers pass to SystemService.addLog.
 */
package org.jeecgframework.core.constant;

/**
 * 全局常量
 */
public final class Globals {
	public static final Short Log_Type_INSERT = 3;
	public static final Short Log_Type_DEL = 4;
	public static final Short Log_Leavel_INFO = 1;
}
