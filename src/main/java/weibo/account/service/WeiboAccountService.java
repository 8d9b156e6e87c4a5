/*
 * Declares the service contract for loading Weibo accounts by token status, on top of the shared
 * CommonService persistence operations.
 */
package weibo.account.service;

import java.util.List;

import org.jeecgframework.core.common.service.CommonService;

import weibo.account.entity.WeiboAccount;

public interface WeiboAccountService extends CommonService {

    /**
     *
     * @param status 0：未提交授权 1：待授权码 2：已获取授权码 3：过期
     */
    List<WeiboAccount> getByStatus(String status);
}
