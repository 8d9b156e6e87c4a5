package org.jeecgframework.core.constant;

/**
 * 全局常量
 */
public final class Globals {
	/**
	 * 日志类型：插入
	 */
	public static final Short Log_Type_INSERT = 3;
	/**
	 * 日志类型：删除
	 */
	public static final Short Log_Type_DEL = 4;
	/**
	 * 日志级别：信息
	 */
	public static final Short Log_Leavel_INFO = 1;
}
