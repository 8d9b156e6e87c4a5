/*
 * Declares the generic persistence operations shared by services; CommonServiceImpl implements
 * them with Hibernate and SystemService inherits them.
 */
package org.jeecgframework.core.common.service;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.jeecgframework.core.common.hibernate.qbc.CriteriaQuery;

/**
 * 通用数据库操作
 */
public interface CommonService {

	<T> Serializable save(T entity);

	<T> void saveOrUpdate(T entity);

	<T> T get(Class<T> entityClass, Serializable id);

	<T> T getEntity(Class<T> entityClass, Serializable id);

	<T> List<T> findByProperty(Class<T> entityClass, String propertyName, Object value);

	<T> List<T> findHql(String hql, Object... param);

	<T> void updateEntitie(T entity);

	<T> void deleteAllEntitie(Collection<T> entities);

	<T> List<T> getListByCriteriaQuery(CriteriaQuery cq, Boolean isPage);

	/**
	 * Stores the total match count and the matching rows in the grid of cq instead of returning
	 * them; isOffset decides whether only one page is fetched.
	 */
	void getDataGridReturn(CriteriaQuery cq, boolean isOffset);
}
