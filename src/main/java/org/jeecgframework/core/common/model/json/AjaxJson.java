/*
 * Result returned to ajax calls: a success flag, a message and optional named attributes.
 */
package org.jeecgframework.core.common.model.json;

import java.util.Map;

/**
 * ajax 请求的返回结果
 */
public class AjaxJson {
	/**
	 * Starts true, so a handler needs to change it only when something fails.
	 */
	private boolean success = true;
	private String msg;
	private Map<String, Object> attributes;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
}
