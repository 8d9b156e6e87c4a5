/*
 * Declares the service contract for WeiboAccountCollectEntity, redeclaring the generic delete,
 * save and saveOrUpdate operations beside three SQL-named add, update and delete methods returning
 * booleans.
 */
package weibo.collect.service;

import java.io.Serializable;

import org.jeecgframework.core.common.service.CommonService;

import weibo.collect.entity.WeiboAccountCollectEntity;

public interface WeiboAccountCollectServiceI extends CommonService {
    public <T> void delete(T entity);
    public <T> Serializable save(T entity);
    public <T> void saveOrUpdate(T entity);
    public boolean doAddSql(WeiboAccountCollectEntity t);
    public boolean doUpdateSql(WeiboAccountCollectEntity t);
    public boolean doDelSql(WeiboAccountCollectEntity t);
}
