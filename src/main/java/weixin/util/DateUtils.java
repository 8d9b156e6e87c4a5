package weixin.util;

import java.sql.Timestamp;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 当前时间戳
	 */
	public static Timestamp gettimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}
}
