/*
 * Unchecked exception with a message; here it wraps I/O failures when writing a response or
 * storing an upload.
 */
package org.jeecgframework.core.common.exception;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {

	public BusinessException(String message) {
		super(message);
	}
}
