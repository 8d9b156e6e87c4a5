/*
 * Binds Weibo accounts to the current merchant account through two authorization flows, keeps
 * their tokens in WeiboAccount records, posts text or image statuses for chosen accounts, and
 * serves the account list grids, edit pages, attachment upload and batch delete. In the first
 * flow, doAuthor stores a request token in the HTTP session and redirects to Weibo, and
 * setAccountCode reads that token back when Weibo calls back with a verifier. So the two calls
 * must happen in that order within one session. In the second flow, doAuthor2 redirects with an
 * authorization code request, and setAccountCode2 exchanges the returned code for an access token.
 * Both callbacks create or refresh the record whose weiboid matches the authorized user, and the
 * grid and posting methods mark records whose token end time has passed as timed out.
 */
package weibo.account.controller;

import static weibo.account.util.WeiboConstants.*;

import com.sso.hp.utils.UserEntry;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.jeecgframework.core.common.controller.BaseController;
import org.jeecgframework.core.common.exception.BusinessException;
import org.jeecgframework.core.common.hibernate.qbc.CriteriaQuery;
import org.jeecgframework.core.common.model.common.UploadFile;
import org.jeecgframework.core.common.model.json.AjaxJson;
import org.jeecgframework.core.common.model.json.DataGrid;
import org.jeecgframework.core.constant.Globals;
import org.jeecgframework.core.util.ContextHolderUtils;
import org.jeecgframework.core.util.LogUtil;
import org.jeecgframework.core.util.MyBeanUtils;
import org.jeecgframework.core.util.MyClassLoader;
import org.jeecgframework.core.util.ResourceUtil;
import org.jeecgframework.core.util.StringUtil;
import org.jeecgframework.core.util.oConvertUtils;
import org.jeecgframework.tag.core.easyui.TagUtil;
import org.jeecgframework.web.system.pojo.base.TSDocument;
import org.jeecgframework.web.system.pojo.base.TSType;
import org.jeecgframework.web.system.pojo.base.TSTypegroup;
import org.jeecgframework.web.system.service.SystemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

import weibo.account.entity.WeiboAccount;
import weibo.account.service.WeiboAccountService;
import weibo.weibo4j.Account;
import weibo.weibo4j.Oauth4Jeewx;
import weibo.weibo4j.Users;
import weibo.weibo4j.util.WeiboConfig;
import weibo.weibo4j1.User;
import weibo.weibo4j1.Weibo;
import weibo.weibo4j1.examples.WebOAuth;
import weibo.weibo4j1.examples.user.GetUserInfo;
import weibo.weibo4j1.http.AccessToken;
import weibo.weibo4j1.http.ImageItem;
import weibo.weibo4j1.http.RequestToken;

import weixin.util.DateUtils;

/**   
 * @Title: Controller
 * @Description: 微博帐号管理
 *
 */
@Controller
@RequestMapping("/weiboAccountController")
public class WeiboAccountController extends BaseController {
	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger.getLogger(WeiboAccountController.class);

	/**
	 * Framework service used for generic entity loads, operation logs, document types and file
	 * upload.
	 */
	@Autowired
	private SystemService systemService;
	/**
	 * Entity service for WeiboAccount persistence and criteria queries.
	 */
	@Autowired
	private WeiboAccountService weiboAccountService;

	/**
	 * 重新授权
	 * 
	 * @param request
	 * @param response
	 */
	@RequestMapping(params = "doAuthor")
	@ResponseBody
	public void doAuthor(HttpServletRequest request,
			HttpServletResponse response) {
		// Any failure is only printed, so the client gets no redirect and an empty response body.
		try {

			// Asks for a request token whose callback is the configured redirect_URI. That
			// callback is expected to reach setAccountCode.
			RequestToken requestToken = WebOAuth.request(WeiboConfig.getValue(
					"redirect_URI").trim());
			// requestToken存入session，回调时取用
			request.getSession().setAttribute("requestToken", requestToken);
			String weibourl = requestToken.getAuthorizationURL();

			// forcelogin=true is appended so Weibo asks for a login even if a Weibo session
			// already exists.
			response.sendRedirect(weibourl + "&forcelogin=true");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 重新授权
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "setAccountCode")
	public ModelAndView setAccountCode(HttpServletRequest request,
			String oauth_verifier, HttpServletResponse response) {
		// Stays null unless a token exchange succeeds far enough to assign it, and a null value
		// leads to the setcode view at the end.
		WeiboAccount weiboAccount = null;
		// The merchant account that new or refreshed Weibo accounts are tied to.
		String shangJiaAccountId = ResourceUtil.getShangJiaAccountId();
		String userid = null;
		// SSO user from the session. It may be null, in which case useraccount is stored as null.
		UserEntry userentry = (UserEntry) ContextHolderUtils.getSession()
				.getAttribute("SSO-LIANTONG-USER");
		// sso单点登录
		if (userentry != null) {
			userid = userentry.getUserid();
			LogUtil.info("---------sso  登录------------user:-------"
					+ userentry.getEmpName() + "---id-----"
					+ userentry.getUserid());
		} else {
			LogUtil.info("---------sso  登录------------user:-------"
					+ "获取信息为空---------------");
		}
		// A missing or all-NULL merchant id falls back to a fixed default merchant id, so the
		// record is never saved without an accountid.
		if ("NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL"
				.equals(shangJiaAccountId)
				|| oConvertUtils.isEmpty(shangJiaAccountId)) {
			shangJiaAccountId = "40289e744ae324c0014aec6756b604f5";
		}
		// Without a verifier, no token exchange happens and the method falls through to the
		// setcode view.
		if (!StringUtil.isEmpty(oauth_verifier)) {
			try {
				Weibo weibo = new Weibo();
				// Reads the request token that doAuthor put in the session. If doAuthor did not
				// run first in this session, this is null and the call below throws into the
				// catch.
				RequestToken requestToken = (RequestToken) request.getSession().getAttribute("requestToken");
				AccessToken token = weibo.getOAuthAccessToken(
						requestToken.getToken(),
						requestToken.getTokenSecret(), oauth_verifier);
				User user = GetUserInfo.getWeibo(token);
				// 获取时候判断账号是已经存在，如果不存在，重新设置缓存信息，如果存在，更新token等信息
				List<WeiboAccount> weiboAccountList = weiboAccountService
						.findByProperty(WeiboAccount.class, "weiboid",
								user.getId());
				if (weiboAccountList == null || weiboAccountList.size() < 1) {
					weiboAccount = new WeiboAccount();
					weiboAccount.setToken(token.getToken());
					weiboAccount.setTokenSecret(token.getTokenSecret());
					weiboAccount.setAccountid(shangJiaAccountId);
					// Lifetime is fixed at 157,680,000 seconds (1,825 days), and the end time adds
					// 157,680,000 × 1000 = 157,680,000,000 ms to now, computed in long arithmetic.
					weiboAccount.setExpiresin(157680000L);
					weiboAccount.setTokenEndTime(new Date(new Date().getTime()
							+ 157680000L * 1000));
					weiboAccount.setTokenGetTime(new Date());
					weiboAccount.setTokenStatus(STATUS_TOKEN_SUCCESS);
					weiboAccount
							.setWeiboid(user.getId());
					weiboAccount.setWeiboName(user.getScreenName());
					weiboAccount.setUseraccount(userid);

					// Only new records created by a user whose name marks a web-authorized user
					// get mode "2", the value tabDatagrid filters on.
					if (userentry != null
							&& oConvertUtils
									.isNotEmpty(userentry.getEmpName())
							&& userentry.getEmpName().indexOf("网页授权用户:") != -1) {
						weiboAccount
								.setMode("2");

					}

					weiboAccountService.save(weiboAccount);
				} else {
					// Only the first match is refreshed. Its mode is left as it was, and the
					// accountid and useraccount are moved to the current merchant and user.
					weiboAccount = weiboAccountList.get(0);
					weiboAccount.setToken(token.getToken());
					weiboAccount.setTokenSecret(token.getTokenSecret());
					weiboAccount.setAccountid(shangJiaAccountId);
					weiboAccount.setExpiresin(157680000L);
					weiboAccount.setTokenEndTime(new Date(new Date().getTime()
							+ 157680000L * 1000));
					weiboAccount.setTokenGetTime(new Date());
					weiboAccount.setTokenStatus(STATUS_TOKEN_SUCCESS);
					weiboAccount
							.setWeiboid(user.getId());
					weiboAccount.setWeiboName(user.getScreenName());
					weiboAccount.setUseraccount(userid);
					weiboAccountService.saveOrUpdate(weiboAccount);
				}
				// errno tells the view whether authorization succeeded (1) or failed (-1).
				request.setAttribute("errno", 1);

			} catch (Exception e) {
				e.printStackTrace();
				request.setAttribute("errno", -1);
			}
		}
		// A usable record exists only when the exchange ran and the entity has an id.
		if (weiboAccount != null && StringUtil.isNotEmpty(weiboAccount.getId())) {

			if (userentry != null
					&& oConvertUtils.isNotEmpty(userentry.getEmpName())
					&& userentry.getEmpName().indexOf("网页授权用户:") != -1) {
				// Web-authorized users get the update page rendered directly with the record
				// reloaded from the database.
				weiboAccount = weiboAccountService.getEntity(
						WeiboAccount.class, weiboAccount.getId());
				request.setAttribute("weiboAccountPage", weiboAccount);
				return new ModelAndView("weibo/account/weiboAccount-update");
			} else {
				try {
					// Other users are redirected to the configured update URL with the record id
					// appended. A view is still returned after the redirect has been sent.
					response.sendRedirect(WeiboConfig
							.getValue("weiboUpdatePage_URL").trim()
							+ weiboAccount.getId());
				} catch (IOException e) {
					e.printStackTrace();
				}
				return new ModelAndView("weibo/account/weiboAccount-update");
			}

		} else {
			return new ModelAndView("weibo/account/setcode");
		}
	}
	
	/**
	 * 重新授权---高新接口
	 * @param request
	 * @param code
	 * @param response
	 * @return
	 */
	@RequestMapping(params = "setAccountCode2")
	public ModelAndView setAccountCode2(HttpServletRequest request,
			String code, HttpServletResponse response) {
		// Same flow as setAccountCode, but with the OAuth 2 code exchange. Only accessToken is
		// stored, with no token secret, and mode is never set here.
		WeiboAccount weiboAccount = null;
		String shangJiaAccountId = ResourceUtil
		.getShangJiaAccountId();
		String userid = null;
		UserEntry userentry = (UserEntry) ContextHolderUtils.getSession().getAttribute("SSO-LIANTONG-USER");
		//sso单点登录 
		if (userentry != null) {
			userid = userentry.getUserid();
			LogUtil.info("---------sso  登录------------user:-------"+userentry.getEmpName() + "---id-----" + userentry.getUserid());
		} else {
			LogUtil.info("---------sso  登录------------user:-------"+"获取信息为空---------------");
		}
		if ("NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL"
				.equals(shangJiaAccountId)
				|| oConvertUtils.isEmpty(shangJiaAccountId)) {
			shangJiaAccountId = "40289e744ae324c0014aec6756b604f5";
		}
		// Without a code, the method falls through to the setcode view.
		if (!StringUtil.isEmpty(code)) {
			 
			 Oauth4Jeewx oj = new Oauth4Jeewx();
			try {
				// Exchanges the callback code with the configured appkey and appSecret, then uses
				// the access token to get the uid and load the user's profile.
				weibo.weibo4j.http.AccessToken accesstoken = oj.getAccessTokenByCode(code, WeiboConfig
						.getValue("appkey").trim(), WeiboConfig
						.getValue("appSecret").trim());
				Account accountService=new Account(accesstoken.getAccessToken());
				Users usersService=new Users(accesstoken.getAccessToken());
				weibo.weibo4j.model.User weiboUser=usersService.showUserById(accountService.getUid().getString("uid"));
				// 获取时候判断账号是已经存在，如果不存在，重新设置缓存信息，如果存在，更新token等信息
				List<WeiboAccount> weiboAccountList = weiboAccountService.findByProperty(WeiboAccount.class,"weiboid", weiboUser.getId());
				if(weiboAccountList==null||weiboAccountList.size()<1){
					weiboAccount = new WeiboAccount();
					weiboAccount.setAccessToken(accesstoken.getAccessToken());
					weiboAccount.setAccountid(shangJiaAccountId);
					// Expiry comes from the token response. For example, expireIn 86400 gives an
					// end time 86,400,000 ms after now.
					weiboAccount.setExpiresin(Long.valueOf(accesstoken.getExpireIn()));
					weiboAccount.setTokenEndTime(new Date(new Date().getTime()+ (Long.valueOf(accesstoken.getExpireIn()) * 1000)));
					weiboAccount.setTokenGetTime(new Date());
					weiboAccount.setTokenStatus(STATUS_TOKEN_SUCCESS);
					weiboAccount.setWeiboid(weiboUser.getId());
					weiboAccount.setWeiboName(weiboUser.getScreenName());
				    weiboAccount.setUseraccount(userid);
					weiboAccountService.save(weiboAccount);
				}else{
					// The first record with this weiboid is reused and its token, owner and
					// merchant are overwritten.
					weiboAccount = weiboAccountList.get(0);
					weiboAccount.setAccessToken(accesstoken.getAccessToken());
					weiboAccount.setAccountid(shangJiaAccountId);
					weiboAccount.setExpiresin( Long.valueOf(accesstoken.getExpireIn()));
					weiboAccount.setTokenEndTime(new Date(new Date().getTime()
							+ (Long.valueOf(accesstoken.getExpireIn()) * 1000)));
					weiboAccount.setTokenGetTime(new Date());
					weiboAccount.setTokenStatus(STATUS_TOKEN_SUCCESS);
					weiboAccount.setWeiboid(weiboUser.getId());
					weiboAccount.setWeiboName(weiboUser.getScreenName());
					weiboAccount.setUseraccount(userid);
					weiboAccountService.saveOrUpdate(weiboAccount);
				}
				// errno is 1 on success and -1 when the exchange or the save throws.
				request.setAttribute("errno", 1);
			} catch (Exception e) {
				e.printStackTrace();
				request.setAttribute("errno", -1);
			}
		}
		// The view choice here follows the same rules as in setAccountCode.
		if (weiboAccount != null && StringUtil.isNotEmpty(weiboAccount.getId())) {
			if (userentry != null && oConvertUtils.isNotEmpty(userentry.getEmpName()) && userentry.getEmpName().indexOf("网页授权用户:")!=-1){
				weiboAccount = weiboAccountService.getEntity(WeiboAccount.class, weiboAccount.getId());
				request.setAttribute("weiboAccountPage", weiboAccount);
				return new ModelAndView("weibo/account/weiboAccount-update");
			}else {
				try {
					response.sendRedirect(WeiboConfig.getValue("weiboUpdatePage_URL").trim()+weiboAccount.getId());
				} catch (IOException e) {
					e.printStackTrace();
				}
				return new ModelAndView("weibo/account/weiboAccount-update");
			}
		}else{
			return new ModelAndView("weibo/account/setcode");
		}
	}
	
	/**
	 * 重新授权----高新接口
	 * @param request
	 * @param response
	 */
	@RequestMapping(params = "doAuthor2")
	@ResponseBody
	public void doAuthor2(HttpServletRequest request,HttpServletResponse response) {
		// Errors are only printed, leaving the response without a redirect.
		try {
			Oauth4Jeewx oj = new Oauth4Jeewx();
			// Builds the authorization URL for the code response type with the configured appkey,
			// which brings Weibo back to setAccountCode2.
			String weibourl = oj.authorize("code", WeiboConfig
					.getValue("appkey").trim());
			response.sendRedirect(weibourl + "&forcelogin=true");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据微博id发布消息
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "goSendTextMessage")
	public ModelAndView goSendTextMessage(HttpServletRequest request, String ids) {
		// ids is passed through unchanged as a comma-separated id list that the form later submits
		// to doSendTextMessage.
		request.setAttribute("ids", ids);
		return new ModelAndView("weibo/account/sendtextmessage");
	}

	/**
	 * 发布带图片微博消息
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "goSendImgMessage")
	public ModelAndView goSendImgMessage(HttpServletRequest request, String ids) {
		// Same as goSendTextMessage, but for the image form that submits to
		// doSendTextMessageWithImg.
		request.setAttribute("ids", ids);
		return new ModelAndView("weibo/account/sendimgmessage");
	}

	/**
	 * 根据微博id发布消息
	 * 
	 * @param request
	 * @return
	 */
	@ResponseBody
	@RequestMapping(params = "doSendTextMessage")
	public AjaxJson doSendTextMessage(HttpServletRequest request, String ids,
			String content) {
		AjaxJson json = new AjaxJson();
		// ids is a comma-separated list of WeiboAccount ids. For example, "a,b" posts the same
		// content once for each account.
		String[] idarray = ids.split(",");
		String message = "执行成功";
		for (String id : idarray) {
			WeiboAccount account = weiboAccountService.get(WeiboAccount.class,
					id);
			// A missing end time counts as never expiring (Long.MAX_VALUE).
			Long endtime = account.getTokenEndTime() == null ? Long.MAX_VALUE : account.getTokenEndTime().getTime();
			Long nowtime = new Date().getTime();
			// 验证token是否过期
			if (nowtime >= endtime) {
				account.setTokenStatus(STATUS_TOKEN_TIMEOUT);
				weiboAccountService.updateEntitie(account);
				message += "微博名称：" + account.getWeiboName()
						+ "token已经过期，本次发布将失败。</br>";
			} else {
				try {
					Weibo weibo = new Weibo();
					// Posts through the OAuth 1 client with the stored token and secret.
					weibo.setToken(account.getToken(),
							account.getTokenSecret());
					weibo.updateStatus(content);
				} catch (Exception e) {
					// A failure for one account is recorded in the message, and the loop goes on
					// with the next account.
					message += "," + "[" + account.getWeiboName()
							+ "]连接微博服务器超时，请稍后再试。";
					e.printStackTrace();
				}
			}
		}
		// success is true even if some or all accounts failed. Per-account problems are only
		// reported in msg.
		json.setSuccess(true);
		json.setMsg(message);
		return json;
	}

	/**
	 * 根据微博id和图片路径发布消息
	 * 
	 * @param request
	 * @return
	 */
	@ResponseBody
	@RequestMapping(params = "doSendTextMessageWithImg")
	public AjaxJson doSendTextMessageWithImg(HttpServletRequest request,
			String ids, String content, String imgdesc, String imgurl) {
		AjaxJson json = new AjaxJson();
		String[] idarray = ids.split(",");
		String message = "执行成功";
		for (String id : idarray) {
            // Expiry is handled the same way as in doSendTextMessage: a null end time never
            // expires and expired accounts are marked and skipped.
            WeiboAccount account=weiboAccountService.get(WeiboAccount.class, id);
            Long endtime=account.getTokenEndTime() == null ? Long.MAX_VALUE : account.getTokenEndTime().getTime();
            Long nowtime=new Date().getTime();
            //验证token是否过期
            if(nowtime>=endtime){
            	account.setTokenStatus(STATUS_TOKEN_TIMEOUT);
            	weiboAccountService.updateEntitie(account);
            	message+="微博名称："+account.getWeiboName()+"token已经过期，本次发布将失败。</br>";
            }else{
    			try {
    				// The image is read again for each account. The path must resolve inside the
    				// web application root, and the bytes are sent as the "pic" part.
    				ImageItem imageItem = new ImageItem("pic", readFileImage(resolveWebPath(request, imgurl)));
    				Weibo weibo = new Weibo();
    				weibo.setToken(account.getToken(), account.getTokenSecret());
    				// Content is URL-encoded as UTF-8 before it is passed to uploadStatus.
    				weibo.uploadStatus(URLEncoder.encode(content, "UTF-8"), imageItem);
    			} catch (Exception e) {
    				message += "," + "[" + account.getWeiboName()
    						+ "]连接微博服务器超时，请稍后再试。";
    				e.printStackTrace();
    			}
            }
		}
		json.setSuccess(true);
		json.setMsg(message);
		return json;
	}

	/**
	 * 将web路径解析为应用目录下的文件路径
	 * 
	 * @param request
	 * @param path
	 * @return
	 * @throws IOException
	 */
	private static String resolveWebPath(HttpServletRequest request, String path) throws IOException {
		// Maps a web-relative path to a file path and refuses any result outside the application
		// root.
		ServletContext context = request.getSession().getServletContext();
		String root = context.getRealPath("/");
		String real = path == null ? null : context.getRealPath(path);
		// getRealPath can return null, for example when the application is not unpacked on disk.
		// That case, or a null path, is reported as an IOException.
		if (root == null || real == null) {
			throw new IOException("文件路径不正确");
		}
		// Canonicalizing both sides resolves ".." and symbolic links before the containment check.
		File base = new File(root).getCanonicalFile();
		File file = new File(real).getCanonicalFile();
		// Path.startsWith compares whole name elements, so "/app2/x" is not inside "/app". A path
		// such as "img/../../x" that canonicalizes above the root is rejected.
		if (!file.toPath().startsWith(base.toPath())) {
			throw new IOException("文件路径不正确");
		}
		return file.getPath();
	}

	/**
	 * 读取图片文件流
	 * 
	 * @param filename
	 * @return
	 * @throws IOException
	 */
	private static byte[] readFileImage(String filename) throws IOException {
		try (BufferedInputStream bufferedInputStream = new BufferedInputStream(
				new FileInputStream(filename))) {
			// The file size is taken from available(), and the whole file is read into one array.
			// A short read raises an IOException, and try-with-resources closes the stream either
			// way.
			int len = bufferedInputStream.available();
			byte[] bytes = new byte[len];
			int r = bufferedInputStream.read(bytes);
			if (len != r) {
				throw new IOException("读取文件不正确");
			}
			return bytes;
		}
	}

	/**
	 * 微博帐号列表 页面跳转
	 * 
	 * @return
	 */
	@RequestMapping(params = "weiboAccount")
	public ModelAndView weiboAccount(HttpServletRequest request) {
		return new ModelAndView("weibo/account/weiboAccountList");
	}
	
	/**
	 * 微博帐号列表（tab页） 页面跳转
	 * 
	 * @return
	 */
	@RequestMapping(params = "tabWeiboAccountList")
	public ModelAndView tabWeiboAccountList(HttpServletRequest request) {
		return new ModelAndView("weibo/account/tabWeiboAccountList");
	}

	/**
	 * easyui AJAX请求数据
	 * 
	 * @param request
	 * @param response
	 * @param dataGrid
	 */

	@RequestMapping(params = "datagrid")
	public void datagrid(WeiboAccount weiboAccount, HttpServletRequest request,
			HttpServletResponse response, DataGrid dataGrid) {
		// The query takes its paging and sorting from the dataGrid request parameters.
		CriteriaQuery cq = new CriteriaQuery(WeiboAccount.class, dataGrid);
		// 查询条件组装器
		org.jeecgframework.core.extend.hqlsearch.HqlGenerateUtil.installHql(cq,
				weiboAccount, request.getParameterMap());
		try {
			 // Limits results to the current merchant account. A failure to resolve it becomes a
			 // BusinessException.
			 cq.eq("accountid",ResourceUtil.getShangJiaAccountId());
		} catch (Exception e) {
			throw new BusinessException(e.getMessage());
		}
		// add() commits the collected restrictions to the criteria before it is run.
		cq.add();
		List<WeiboAccount> accountlist = this.weiboAccountService
				.getListByCriteriaQuery(cq, true);
		// Before the page is built, every successful token whose end time has passed is marked
		// timed out and saved. This assumes such records always have an end time.
		for (WeiboAccount a : accountlist) {
			// 验证token是否过期
			if (STATUS_TOKEN_SUCCESS.equals(a.getTokenStatus())) {
				Long endtime = a.getTokenEndTime().getTime();
				Long nowtime = new Date().getTime();
				if (nowtime >= endtime) {
					a.setTokenStatus(STATUS_TOKEN_TIMEOUT);
					weiboAccountService.updateEntitie(a);
				}
			}
		}
		// Runs the query again to fill dataGrid, so the grid shows the statuses just updated.
		// TagUtil then writes the grid as the response.
		this.weiboAccountService.getDataGridReturn(cq, true);
		TagUtil.datagrid(response, dataGrid);
	}
	
	/**
	 * easyui AJAX请求数据（tab页）
	 * 
	 * @param request
	 * @param response
	 * @param dataGrid
	 */
	
	@RequestMapping(params = "tabDatagrid")
	public void tabDatagrid(WeiboAccount weiboAccount, HttpServletRequest request,
			HttpServletResponse response, DataGrid dataGrid) {
		// The SSO user comes from the request session and is logged and dereferenced directly.
		UserEntry userentry = (UserEntry) request.getSession()
		.getAttribute("SSO-LIANTONG-USER");
		LogUtil.info("-------tabDatagrid-----sso  登录------------user:-------"+userentry.getEmpName() + "---id-----" + userentry.getUserid());
		// Setting useraccount on the query-by-example entity makes installHql limit the list to
		// the SSO user's own accounts. Unlike datagrid, no merchant filter is added.
		weiboAccount.setUseraccount(userentry.getUserid());
		CriteriaQuery cq = new CriteriaQuery(WeiboAccount.class, dataGrid);
		// Web-authorized users see only mode "2" accounts, the mode that setAccountCode gives to
		// their new bindings.
		if (userentry != null && oConvertUtils.isNotEmpty(userentry.getEmpName()) && userentry.getEmpName().indexOf("网页授权用户:")!=-1){
			cq.eq("mode", "2");
			cq.add();
		}
		// 查询条件组装器
		org.jeecgframework.core.extend.hqlsearch.HqlGenerateUtil.installHql(cq,
				weiboAccount, request.getParameterMap());
		
		List<WeiboAccount> accountlist = this.weiboAccountService
				.getListByCriteriaQuery(cq, true);
		// Expiry marking here is the same as in datagrid.
		for (WeiboAccount a : accountlist) {
			// 验证token是否过期
			if (STATUS_TOKEN_SUCCESS.equals(a.getTokenStatus())) {
				Long endtime = a.getTokenEndTime().getTime();
				Long nowtime = new Date().getTime();
				if (nowtime >= endtime) {
					a.setTokenStatus(STATUS_TOKEN_TIMEOUT);
					weiboAccountService.updateEntitie(a);
				}
			}
		}
		this.weiboAccountService.getDataGridReturn(cq, true);
		TagUtil.datagrid(response, dataGrid);
	}

	/**
	 * 添加微博帐号
	 * 
	 * @param weiboAccount
	 * @return
	 */
	@RequestMapping(params = "goAdd")
	public ModelAndView goAdd(WeiboAccount weiboAccount,HttpServletRequest req) {
			// Shows the add form. The bound entity is not used.
			return new ModelAndView("weibo/account/weiboAccount-add");
	}
	
	/**
	 * 编辑微博帐号
	 * 
	 * @param weiboAccount
	 * @return
	 */
	@RequestMapping(params = "goUpdate")
	public ModelAndView goUpdate(WeiboAccount weiboAccount,HttpServletRequest req) {
		// Without an id, the update page opens with no weiboAccountPage attribute.
		if (StringUtil.isNotEmpty(weiboAccount.getId())) {
			weiboAccount = weiboAccountService.getEntity(WeiboAccount.class, weiboAccount.getId());
			req.setAttribute("weiboAccountPage", weiboAccount);
		}
		return new ModelAndView("weibo/account/weiboAccount-update");
	}
	
	/**
	 * 添加微博帐号
	 * 
	 * @param weiboAccount
	 * @return
	 */
	@RequestMapping(params = "doAdd")
	@ResponseBody
	public AjaxJson doAdd(WeiboAccount weiboAccount,HttpServletRequest request) {
		// Handles both insert and update, depending on whether an id was submitted.
		AjaxJson j = new AjaxJson();
		
		String message = "新增微博帐号成功";
		try{
			if(StringUtil.isEmpty(weiboAccount.getId())){
				// New records start with the "no token" status until one of the authorization
				// callbacks fills them in.
				weiboAccount.setTokenStatus(STATUS_TOKEN_NO);
				weiboAccountService.save(weiboAccount);
			}else{
				WeiboAccount updateAccount = weiboAccountService.get(WeiboAccount.class, weiboAccount.getId());
				// Only non-null submitted fields overwrite the stored record, so fields left out
				// of the form keep their values.
				MyBeanUtils.copyBeanNotNull2Bean(weiboAccount, updateAccount);
				UserEntry userentry = (UserEntry) ContextHolderUtils.getSession()
				.getAttribute("SSO-LIANTONG-USER");
				if (userentry != null) {
					LogUtil.info("-------doUpdate----------sso-----user:-------"
							+ userentry.getEmpName() + "---id-----"
							+ userentry.getUserid());
					// The owning user is replaced by the SSO user whenever one is in the session.
					updateAccount.setUseraccount(userentry.getUserid());
				}
				weiboAccountService.updateEntitie(updateAccount);
			}
			
			// The same insert log entry is written for both adds and updates.
			systemService.addLog(message, Globals.Log_Type_INSERT, Globals.Log_Leavel_INFO);
		}catch(Exception e){
			e.printStackTrace();
			message = "新增微博帐号失败";
			// On failure, the exception is rethrown as a BusinessException, so no AjaxJson is
			// returned.
			throw new BusinessException(e.getMessage());
		}
		j.setMsg(message);
		return j;
	}

	/**
	 * 上传文件
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(params = "upload", method = RequestMethod.POST)
	@ResponseBody
	public AjaxJson upload(MultipartHttpServletRequest request,
			HttpServletResponse response) {
		// Stores an uploaded file as a document in the attachment type and returns its URLs for
		// the page.
		AjaxJson j = new AjaxJson();
		Map<String, Object> attributes = new HashMap<String, Object>();
		// Looks up the document type group and the attachment type that uploaded files are filed
		// under.
		TSTypegroup tsTypegroup = systemService.getTypeGroup("fieltype", "文档分类");
		TSType tsType = systemService.getType("files", "附件", tsTypegroup);
		String fileKey = oConvertUtils
				.getString(request.getParameter("fileKey"));// 文件ID
		String documentTitle = oConvertUtils.getString(request.getParameter("documentTitle"));// 文档标题

		TSDocument document = new TSDocument();
		// With a fileKey, the existing document is loaded and retitled. Without one, a new
		// document is built.
		if (StringUtil.isNotEmpty(fileKey)) {
			document.setId(fileKey);
			document = systemService.getEntity(TSDocument.class, fileKey);
			document.setDocumentTitle(documentTitle);
		}
		document.setSubclassname(MyClassLoader.getPackPath(document));
		document.setCreatedate(DateUtils.gettimestamp());
		document.setTSType(tsType);
		UploadFile uploadFile = new UploadFile(request, document);
		// Every upload is stored under the "sina" custom folder.
		uploadFile.setCusPath("sina");// 文件统一放在sina文件夹下
		document = systemService.uploadFile(uploadFile);
		// The returned attributes give the stored path, id, name, and the view and delete links
		// built from the document id.
		attributes.put("url", document.getRealpath());
		attributes.put("fileKey", document.getId());
		attributes.put("name", document.getAttachmenttitle());
		attributes.put("viewhref", "commonController.do?openViewFile&fileid=" + document.getId());
		attributes.put("delurl", "commonController.do?delObjFile&fileKey=" + document.getId());
		j.setMsg("文件添加成功");
		j.setAttributes(attributes);
		return j;
	}

	/**
	 * Deletes the listed accounts, but only those that belong to the current merchant account.
	 */
	@RequestMapping(params = "doBatchDel")
	@ResponseBody
	public AjaxJson doBatchDel(WeiboAccount weiboAccount,
			HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		String ids = request.getParameter("ids");
		// ids is a comma-separated list of WeiboAccount ids.
		String entitys[] = ids.split(",");
		WeiboAccount entity;
		List<WeiboAccount> list = new ArrayList<WeiboAccount>();
		for (int i = 0; i < entitys.length; i++) {
			entity = systemService.getEntity(WeiboAccount.class, entitys[i]);
			// An id whose account belongs to another merchant is skipped without notice.
			if (ResourceUtil.getShangJiaAccountId().equals(entity.getAccountid())) {
				list.add(entity);
			}
		}
		String message = "删除成功";
		// The filtered list is deleted in one call, and the reply says success even if nothing
		// matched.
		weiboAccountService.deleteAllEntitie(list);
		systemService.addLog(message, Globals.Log_Type_DEL,
				Globals.Log_Leavel_INFO);
		j.setMsg(message);
		return j;
	}

}
