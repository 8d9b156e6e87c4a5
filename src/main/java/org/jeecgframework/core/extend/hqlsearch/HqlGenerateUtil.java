/*
 * Turns each filled property of a search object into an equality restriction on a CriteriaQuery,
 * then activates all of them with add.
 */
package org.jeecgframework.core.extend.hqlsearch;

import java.util.Map;

import org.jeecgframework.core.common.hibernate.qbc.CriteriaQuery;
import org.jeecgframework.core.util.oConvertUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 查询条件组装器：实体中每个不为空的属性加一个相等条件
 */
public class HqlGenerateUtil {

	public static void installHql(CriteriaQuery cq, Object searchObj, Map<String, String[]> parameterMap) {
		((JSONObject) JSON.toJSON(searchObj)).forEach((name, value) -> {
			// A number, even 0, always passes because its text is never empty; only null and
			// values whose text is empty are skipped.
			if (oConvertUtils.isNotEmpty(value)) {
				cq.eq(name, value);
			}
		});
		cq.add();
	}
}
