/*
 * Gives the current time as a Timestamp, the type TSDocument.createdate uses.
 */
package weixin.util;

import java.sql.Timestamp;

/**
 * 日期工具
 */
public class DateUtils {

	public static Timestamp gettimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}
}
