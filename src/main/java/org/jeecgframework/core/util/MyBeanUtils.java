package org.jeecgframework.core.util;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 对象属性复制
 */
public class MyBeanUtils {

	public static void copyBeanNotNull2Bean(Object from, Object to) {
		BeanWrapper source = new BeanWrapperImpl(from);
		BeanWrapper target = new BeanWrapperImpl(to);
		for (PropertyDescriptor property : source.getPropertyDescriptors()) {
			Object value = source.getPropertyValue(property.getName());
			if (value != null && target.isWritableProperty(property.getName())) {
				target.setPropertyValue(property.getName(), value);
			}
		}
	}
}
