/*
 * Integration tests for the Weibo account controller, run through MockMvc against the Spring MVC
 * context with one mock session per test. They cover both authorization flows with a WeiboServer
 * on port 8090, publishing text and images, token expiry, the view names of the page handlers, and
 * adding, listing, updating and deleting accounts under the signed-in account.
 */
package weibo.account.controller;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import java.io.*;
import java.net.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.*;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.alibaba.fastjson.*;
import com.sso.hp.utils.UserEntry;

import sina.WeiboServer;
import weibo.account.entity.WeiboAccount;
import weibo.account.service.WeiboAccountService;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class WeiboAccountControllerTest {
	/**
	 * DO prefixes each handler request, and VIEW prefixes each expected JSP path.
	 */
	private static final String DO = "/weiboAccountController.do?", VIEW = "/webpage/weibo/account/";
	@Autowired
	private WebApplicationContext context;
	@Autowired
	private WeiboAccountService service;
	private MockHttpSession session;
	/**
	 * JUnit builds a new instance for each test, so each test gets its own user name and therefore
	 * its own rows.
	 */
	private String user = "u" + System.nanoTime();

	@BeforeClass
	public static void startWeibo() throws Exception {
		// Started once for the whole class, before any test runs.
		WeiboServer.start(8090);
	}

	@Before
	public void signIn() {
		session = new MockHttpSession(context.getServletContext());
		signIn("张三");
	}

	private void signIn(String empName) {
		session.setAttribute("SSO-LIANTONG-USER", new UserEntry(user, empName));
		// shangJiaAccountId is the value ResourceUtil reads as the current account.
		session.setAttribute("shangJiaAccountId", user);
	}

	private MockHttpServletResponse perform(MockHttpServletRequestBuilder request) throws Exception {
		// Each call builds a new MockMvc but reuses the same session, so sign-in changes apply to
		// the next request.
		return MockMvcBuilders.webAppContextSetup(context).build().perform(request.session(session)).andReturn().getResponse();
	}

	private JSONObject json(MockHttpServletRequestBuilder request) throws Exception {
		return JSONObject.parseObject(perform(request).getContentAsString());
	}

	// 在替身的授权页填入昵称（其间另一用户也开始授权），再打开转回的地址
	private MockHttpServletResponse authorize(String handler, String name) throws Exception {
		String url = perform(get(DO + handler)).getRedirectedUrl();
		MockMvcBuilders.webAppContextSetup(context).build().perform(get(DO + handler));
		HttpURLConnection connection = (HttpURLConnection) new URL(url + "&name=" + name).openConnection();
		// Redirects are not followed, so the Location header can be replayed through MockMvc once
		// its host part is stripped.
		connection.setInstanceFollowRedirects(false);
		return perform(get(connection.getHeaderField("Location").replace("http://localhost:8080", "")));
	}

	private List<WeiboAccount> accounts(String name) {
		return service.findByProperty(WeiboAccount.class, "weiboName", name);
	}

	@Test
	public void oauth2CreatesThenUpdatesTheAccount() throws Exception {
		String name = "o2" + user;
		authorize("doAuthor2", name);
		// Authorizing twice with the same name must update the first account, leaving one row.
		String location = authorize("doAuthor2", name).getRedirectedUrl();
		assertEquals(1, accounts(name).size());
		WeiboAccount account = accounts(name).get(0);
		assertEquals("http://localhost:8080/weiboAccountController.do?goUpdate&id=" + account.getId(), location);
		assertEquals("2", account.getTokenStatus());
		assertEquals(32, account.getAccessToken().length());
		// The last argument allows a difference of up to 1000 ms.
		assertEquals(157679999000L, account.getTokenEndTime().getTime() - account.getTokenGetTime().getTime(), 1000);
		// An empty code is expected to forward to the setcode page.
		assertEquals(VIEW + "setcode.jsp", perform(get(DO + "setAccountCode2&code=")).getForwardedUrl());
	}

	@Test
	public void oauth1AuthorizesAndPublishes() throws Exception {
		String name = "o1" + user;
		signIn("网页授权用户:" + user);
		assertEquals(VIEW + "weiboAccount-update.jsp", authorize("doAuthor", name).getForwardedUrl());
		WeiboAccount account = accounts(name).get(0);
		assertEquals("2", account.getMode());
		assertEquals(VIEW + "setcode.jsp", perform(get(DO + "setAccountCode")).getForwardedUrl());
		authorize("doAuthor", name + "b");
		String ids = account.getId() + "," + accounts(name + "b").get(0).getId();

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Published messages are captured from System.out, which is restored before the
		// assertions.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		// The & in the content must reach the printed log unchanged.
		json(post(DO + "doSendTextMessage").param("ids", ids).param("content", "你好 & 再见"));
		// The 4-byte upload is expected to appear as "picture 4 bytes" in the second message.
		String url = json(multipart(DO + "upload").file(new MockMultipartFile("file", "a.png", null, new byte[] { 1, 2, 0, 3 })))
				.getJSONObject("attributes").getString("url");
		json(post(DO + "doSendTextMessageWithImg").param("ids", ids).param("content", "图片").param("imgurl", url));
		System.setOut(out);
		String log = printed.toString("UTF-8");
		assertTrue(log, log.contains(" by " + name + ": 你好 & 再见\n") && log.contains(" by " + name + "b: 图片 (picture 4 bytes)"));

		// Moving tokenEndTime to now makes the token count as expired on the next send.
		account.setTokenEndTime(new Date());
		service.updateEntitie(account);
		assertTrue(json(post(DO + "doSendTextMessage").param("ids", account.getId())).getString("msg").contains("token已经过期"));
		assertEquals("3", service.get(WeiboAccount.class, account.getId()).getTokenStatus());
	}

	@Test
	public void pagesShowTheirViews() throws Exception {
		String[] pages = ("weiboAccount weiboAccountList tabWeiboAccountList tabWeiboAccountList goAdd weiboAccount-add goUpdate "
				+ "weiboAccount-update goSendTextMessage sendtextmessage goSendImgMessage sendimgmessage").split(" ");
		// Pages come in pairs of handler name and expected view name.
		for (int i = 0; i < pages.length; i += 2) {
			assertEquals(VIEW + pages[i + 1] + ".jsp", perform(get(DO + pages[i])).getForwardedUrl());
		}
	}

	@Test
	public void addListUpdateAndDelete() throws Exception {
		json(post(DO + "doAdd").param("weiboName", "甲" + user).param("accountid", user).param("useraccount", user));
		json(post(DO + "doAdd").param("weiboName", "乙" + user).param("accountid", user).param("useraccount", user).param("mode", "2"));
		// The total counts both accounts added above, while rows=1 returns one row, and the desc
		// sort is expected to put the 甲 account first.
		JSONObject grid = json(get(DO + "datagrid&rows=1&sort=weiboName&order=desc"));
		JSONArray rows = grid.getJSONArray("rows");
		String id = rows.getJSONObject(0).getString("id");
		assertEquals(2, grid.getIntValue("total"));
		assertEquals(1, rows.size());
		assertEquals("甲" + user, rows.getJSONObject(0).getString("weiboName"));
		// An account added by hand starts with status "0".
		assertEquals("0", rows.getJSONObject(0).getString("tokenStatus"));
		json(post(DO + "doSendTextMessage").param("ids", id));

		// Without this attribute, doAdd with an id still updates the account, and a field not
		// sent, such as weiboName, keeps its value.
		session.removeAttribute("SSO-LIANTONG-USER");
		json(post(DO + "doAdd").param("id", id).param("tokenStatus", "2"));
		WeiboAccount account = service.get(WeiboAccount.class, id);
		assertEquals("甲" + user, account.getWeiboName());
		account.setTokenEndTime(new Date());
		service.updateEntitie(account);
		assertEquals("3", json(get(DO + "datagrid&weiboName=甲" + user)).getJSONArray("rows").getJSONObject(0).getString("tokenStatus"));
		assertTrue(service.getByStatus("3").stream().anyMatch(a -> a.getId().equals(id)));

		// Under another account id, the delete must leave the row in place.
		session.setAttribute("shangJiaAccountId", "x");
		json(post(DO + "doBatchDel").param("ids", id));
		assertNotNull(service.get(WeiboAccount.class, id));
		signIn("张三");
		// tabDatagrid counts both rows under the default display name, but only one under the
		// prefixed name.
		assertEquals(2, json(get(DO + "tabDatagrid")).getIntValue("total"));
		signIn("网页授权用户:" + user);
		assertEquals(1, json(get(DO + "tabDatagrid")).getIntValue("total"));

		// With the right account restored, the same delete removes the row.
		json(post(DO + "doBatchDel").param("ids", id));
		assertNull(service.get(WeiboAccount.class, id));
	}
}
