package org.jeecgframework.tag.core.easyui;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.jeecgframework.core.common.exception.BusinessException;
import org.jeecgframework.core.common.model.json.DataGrid;

import com.alibaba.fastjson.JSONObject;

/**
 * easyui 表格数据输出
 */
public class TagUtil {

	/**
	 * 输出 {"total":..,"rows":[..]}
	 */
	public static void datagrid(HttpServletResponse response, DataGrid dataGrid) {
		JSONObject json = new JSONObject();
		json.put("total", dataGrid.getTotal());
		json.put("rows", dataGrid.getResults());
		response.setContentType("application/json;charset=UTF-8");
		try {
			response.getWriter().write(json.toJSONString());
		} catch (IOException e) {
			throw new BusinessException(e.getMessage());
		}
	}
}
