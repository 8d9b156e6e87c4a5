/*
 * Collects equality restrictions on one entity class, together with the grid that holds paging and
 * sorting, for CommonServiceImpl to turn into a Hibernate Criteria. A restriction registered by eq
 * takes effect only once add has been called.
 */
package org.jeecgframework.core.common.hibernate.qbc;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.jeecgframework.core.common.model.json.DataGrid;

/**
 * 条件查询：eq 登记条件，add 使之生效；分页和排序取自 DataGrid
 */
public class CriteriaQuery {
	private Class<?> entityClass;
	private DataGrid dataGrid;
	private List<Criterion> criterions = new ArrayList<Criterion>();
	/**
	 * Number of restrictions made visible by the last add; restrictions from eq calls after it
	 * stay hidden until add runs again.
	 */
	private int added;

	public CriteriaQuery(Class<?> entityClass, DataGrid dataGrid) {
		this.entityClass = entityClass;
		this.dataGrid = dataGrid;
	}

	public void eq(String name, Object value) {
		criterions.add(Restrictions.eq(name, value));
	}

	public void add() {
		added = criterions.size();
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	public DataGrid getDataGrid() {
		return dataGrid;
	}

	public List<Criterion> getCriterions() {
		return criterions.subList(0, added);
	}
}
