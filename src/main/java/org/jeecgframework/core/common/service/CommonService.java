package org.jeecgframework.core.common.service;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.jeecgframework.core.common.hibernate.qbc.CriteriaQuery;

/**
 * 通用数据库操作
 */
public interface CommonService {

	public <T> Serializable save(T entity);

	public <T> void saveOrUpdate(T entity);

	public <T> T get(Class<T> entityClass, Serializable id);

	public <T> T getEntity(Class<T> entityClass, Serializable id);

	public <T> List<T> findByProperty(Class<T> entityClass, String propertyName, Object value);

	/**
	 * HQL 查询，param 依次绑定到语句中的 ?
	 */
	public <T> List<T> findHql(String hql, Object... param);

	public <T> void updateEntitie(T entity);

	public <T> void deleteAllEntitie(Collection<T> entities);

	/**
	 * 按条件查询，isPage 为真时按 DataGrid 分页
	 */
	public <T> List<T> getListByCriteriaQuery(CriteriaQuery cq, Boolean isPage);

	/**
	 * 把总数和查询结果填入 cq 的 DataGrid
	 */
	public void getDataGridReturn(CriteriaQuery cq, boolean isOffset);
}
