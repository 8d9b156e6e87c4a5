package org.jeecgframework.core.extend.hqlsearch;

import java.beans.PropertyDescriptor;
import java.util.Map;

import org.jeecgframework.core.common.hibernate.qbc.CriteriaQuery;
import org.jeecgframework.core.util.oConvertUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 查询条件组装器
 */
public class HqlGenerateUtil {

	public static void installHql(CriteriaQuery cq, Object searchObj, Map<String, String[]> parameterMap) {
		BeanWrapper bean = new BeanWrapperImpl(searchObj);
		for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
			Object value = bean.getPropertyValue(property.getName());
			if (property.getWriteMethod() != null && oConvertUtils.isNotEmpty(value)) {
				cq.eq(property.getName(), value);
			}
		}
		cq.add();
	}
}
