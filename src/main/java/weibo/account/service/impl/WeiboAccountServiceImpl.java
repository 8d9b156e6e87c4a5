/*
 * Spring bean named weiboAccountService that answers status lookups with an HQL query through
 * inherited CommonServiceImpl helpers.
 */
package weibo.account.service.impl;

import java.util.List;

import org.jeecgframework.core.common.service.impl.CommonServiceImpl;
import org.springframework.stereotype.Service;

import weibo.account.entity.WeiboAccount;
import weibo.account.service.WeiboAccountService;

@Service("weiboAccountService")
public class WeiboAccountServiceImpl extends CommonServiceImpl implements WeiboAccountService {

	@Override
	public List<WeiboAccount> getByStatus(String status) {
		// The status is bound to the single positional parameter rather than concatenated into the
		// query text.
		String hql = " FROM WeiboAccount wb  WHERE wb.tokenStatus = ?";
		return findHql(hql, status);
	}
}
