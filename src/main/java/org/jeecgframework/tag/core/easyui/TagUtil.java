/*
 * Writes a DataGrid to the response as the JSON object with total and rows that an easyui grid
 * reads.
 */
package org.jeecgframework.tag.core.easyui;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.jeecgframework.core.common.exception.BusinessException;
import org.jeecgframework.core.common.model.json.DataGrid;

import com.alibaba.fastjson.JSON;

/**
 * easyui 表格数据输出
 */
public class TagUtil {

	public static void datagrid(HttpServletResponse response, DataGrid dataGrid) {
		response.setContentType("application/json;charset=UTF-8");
		try {
			// Map.of rejects null values, so results must be set first, as getDataGridReturn does.
			response.getWriter().write(JSON.toJSONString(Map.of("total", dataGrid.getTotal(), "rows", dataGrid.getResults())));
		} catch (IOException e) {
			throw new BusinessException(e.getMessage());
		}
	}
}
