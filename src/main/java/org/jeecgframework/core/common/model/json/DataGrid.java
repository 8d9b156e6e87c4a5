/*
 * Carries an easyui grid's page, page size and sort column in, and the total count and one page of
 * rows out. CommonServiceImpl fills total and results, and TagUtil writes them as JSON.
 */
package org.jeecgframework.core.common.model.json;

import java.util.List;

/**
 * easyui 表格的分页、排序参数与查询结果
 */
public class DataGrid {
	/**
	 * Pages are 1-based: page 1 with rows 10 skips no rows, and page 2 skips 10.
	 */
	private int page = 1;
	private int rows = 10;
	private String sort;
	private String order;
	private int total;
	private List<?> results;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<?> getResults() {
		return results;
	}

	public void setResults(List<?> results) {
		this.results = results;
	}
}
