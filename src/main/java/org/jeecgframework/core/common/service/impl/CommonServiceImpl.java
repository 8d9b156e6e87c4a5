/*
 * Implements the generic persistence operations on the Hibernate session of the current Spring
 * transaction. Lookups by property go through findHql, which numbers positional parameters before
 * binding them. Grid queries build a Criteria from the active restrictions of a CriteriaQuery,
 * count the matches, then fetch a sorted, optionally paged list into its DataGrid.
 */
package org.jeecgframework.core.common.service.impl;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.query.Query;
import org.jeecgframework.core.common.hibernate.qbc.CriteriaQuery;
import org.jeecgframework.core.common.model.json.DataGrid;
import org.jeecgframework.core.common.service.CommonService;
import org.jeecgframework.core.util.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 通用数据库操作（Hibernate）
 */
@Transactional
public class CommonServiceImpl implements CommonService {
	@Autowired
	private SessionFactory sessionFactory;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	public <T> Serializable save(T entity) {
		return getSession().save(entity);
	}

	public <T> void saveOrUpdate(T entity) {
		getSession().saveOrUpdate(entity);
	}

	public <T> T get(Class<T> entityClass, Serializable id) {
		return getSession().get(entityClass, id);
	}

	public <T> T getEntity(Class<T> entityClass, Serializable id) {
		return get(entityClass, id);
	}

	public <T> List<T> findByProperty(Class<T> entityClass, String propertyName, Object value) {
		// Builds "from <class> where <property> = ?" so that findHql numbers the single
		// placeholder as ?1.
		return findHql("from " + entityClass.getName() + " where " + propertyName + " = ?", value);
	}

	public <T> List<T> findHql(String hql, Object... param) {
		// 旧式的 ? 依次编为 ?1、?2 …，再按顺序绑定 param
		for (int i = 1; i <= param.length; i++) {
			// The lookahead skips placeholders that already carry a number, so each pass numbers
			// the next bare one; a query already written with ?1 stays unchanged.
			hql = hql.replaceFirst("\\?(?!\\d)", "?" + i);
		}
		Query<T> query = getSession().createQuery(hql);
		for (int i = 0; i < param.length; i++) {
			// Hibernate positional parameters are 1-based, so param[0] binds to ?1.
			query.setParameter(i + 1, param[i]);
		}
		return query.list();
	}

	public <T> void updateEntitie(T entity) {
		getSession().update(entity);
	}

	public <T> void deleteAllEntitie(Collection<T> entities) {
		entities.forEach(getSession()::delete);
	}

	public <T> List<T> getListByCriteriaQuery(CriteriaQuery cq, Boolean isPage) {
		Criteria criteria = criteria(cq);
		DataGrid dataGrid = cq.getDataGrid();
		// An ordering is added only for a non-empty sort column; any order other than exactly
		// "desc" sorts ascending.
		if (StringUtil.isNotEmpty(dataGrid.getSort())) {
			criteria.addOrder("desc".equals(dataGrid.getOrder()) ? Order.desc(dataGrid.getSort()) : Order.asc(dataGrid.getSort()));
		}
		if (isPage) {
			// Example: page 3 with rows 10 starts at row 20 and returns at most 10 rows.
			criteria.setFirstResult((dataGrid.getPage() - 1) * dataGrid.getRows()).setMaxResults(dataGrid.getRows());
		}
		return criteria.list();
	}

	public void getDataGridReturn(CriteriaQuery cq, boolean isOffset) {
		// Counts on a Criteria of its own because setProjection turns it into a count query; the
		// list below builds a fresh Criteria with the same restrictions.
		Number total = (Number) criteria(cq).setProjection(Projections.rowCount()).uniqueResult();
		cq.getDataGrid().setTotal(total.intValue());
		cq.getDataGrid().setResults(getListByCriteriaQuery(cq, isOffset));
	}

	private Criteria criteria(CriteriaQuery cq) {
		Criteria criteria = getSession().createCriteria(cq.getEntityClass());
		for (Criterion criterion : cq.getCriterions()) {
			criteria.add(criterion);
		}
		return criteria;
	}
}
