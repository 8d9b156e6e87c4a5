/*
 * Copies property values between beans by reading the source as a fastjson object and writing
 * through a Spring BeanWrapper.
 */
package org.jeecgframework.core.util;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 对象属性复制
 */
public class MyBeanUtils {

	/**
	 * 把 from 中不为空的属性复制到 to
	 */
	public static void copyBeanNotNull2Bean(Object from, Object to) {
		BeanWrapper target = new BeanWrapperImpl(to);
		((JSONObject) JSON.toJSON(from)).forEach((name, value) -> {
			// Only null is skipped: an empty string still overwrites the target's value.
			if (value != null) {
				target.setPropertyValue(name, value);
			}
		});
	}
}
