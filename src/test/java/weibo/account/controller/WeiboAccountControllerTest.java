package weibo.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.alibaba.fastjson.JSONObject;
import com.sso.hp.utils.UserEntry;
import com.sun.net.httpserver.HttpServer;

import sina.WeiboServer;
import weibo.account.entity.WeiboAccount;
import weibo.account.service.WeiboAccountService;

/**
 * 通过 Spring 配置调用控制器的各个功能，微博接口由 stubs/sina/WeiboServer 代替
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class WeiboAccountControllerTest {
	private static final String URL = "/weiboAccountController.do?";
	private static HttpServer weibo;
	@Autowired
	private WebApplicationContext context;
	@Autowired
	private WeiboAccountService service;
	private MockMvc mvc;
	private MockHttpSession session;
	private String user = "u" + System.nanoTime();

	@BeforeClass
	public static void startWeibo() throws Exception {
		weibo = WeiboServer.start(8090);
	}

	@AfterClass
	public static void stopWeibo() {
		weibo.stop(0);
	}

	@Before
	public void signIn() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
		session = new MockHttpSession(context.getServletContext());
		signIn("张三");
	}

	private void signIn(String empName) {
		session.setAttribute("SSO-LIANTONG-USER", new UserEntry(user, empName));
		session.setAttribute("shangJiaAccountId", user);
	}

	private String perform(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(request.session(session)).andReturn().getResponse().getContentAsString();
	}

	private JSONObject json(MockHttpServletRequestBuilder request) throws Exception {
		return JSONObject.parseObject(perform(request));
	}

	private String redirect(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(request.session(session)).andReturn().getResponse().getRedirectedUrl();
	}

	/**
	 * 在替身的授权页填入昵称，返回它转回的地址中的参数
	 */
	private static String authorize(String location, String name, String param) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(location + "&name=" + name).openConnection();
		connection.setInstanceFollowRedirects(false);
		Matcher m = Pattern.compile(param + "=(\\w+)").matcher(connection.getHeaderField("Location"));
		m.find();
		return m.group(1);
	}

	private WeiboAccount account(String name) {
		return (WeiboAccount) service.findByProperty(WeiboAccount.class, "weiboName", name).get(0);
	}

	@Test
	public void oauth2CreatesThenUpdatesTheAccount() throws Exception {
		String name = "o2" + user;
		for (int i = 0; i < 2; i++) {
			String location = redirect(get(URL + "doAuthor2"));
			assertTrue(location, location.startsWith("http://localhost:8090/oauth2/authorize?client_id=1000000001&"));
			assertTrue(redirect(get(URL + "setAccountCode2").param("code", authorize(location, name, "code")))
					.startsWith("http://localhost:8080/weiboAccountController.do?goUpdate&id="));
		}
		assertEquals(1, service.findByProperty(WeiboAccount.class, "weiboName", name).size());
		WeiboAccount account = account(name);
		assertEquals("2", account.getTokenStatus());
		assertEquals(String.valueOf(name.hashCode() & 0x7fffffffL), account.getWeiboid());
		assertEquals(32, account.getAccessToken().length());
		assertTrue(Math.abs(account.getTokenEndTime().getTime() - System.currentTimeMillis() - 157679999000L) < 60000);
		mvc.perform(get(URL + "setAccountCode2").param("code", "").session(session))
				.andExpect(forwardedUrl("/webpage/weibo/account/setcode.jsp"));
	}

	@Test
	public void oauth1AuthorizesAndPublishes() throws Exception {
		String name = "o1" + user;
		String location = redirect(get(URL + "doAuthor"));
		assertTrue(location, location.startsWith("http://localhost:8090/oauth/authorize?oauth_token=") && location.endsWith("&forcelogin=true"));
		redirect(get(URL + "setAccountCode").param("oauth_verifier", authorize(location, name, "oauth_verifier")));
		WeiboAccount account = account(name);
		assertEquals(32, account.getToken().length());
		assertEquals(32, account.getTokenSecret().length());
		mvc.perform(get(URL + "setAccountCode").session(session)).andExpect(forwardedUrl("/webpage/weibo/account/setcode.jsp"));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			assertEquals("执行成功", json(post(URL + "doSendTextMessage").param("ids", account.getId()).param("content", "你好 & 再见")).getString("msg"));
			JSONObject upload = json(multipart(URL + "upload").file(new MockMultipartFile("file", "a.png", "image/png", new byte[] { 1, 2, 0, 3 })));
			assertEquals("a.png", upload.getJSONObject("attributes").getString("name"));
			assertEquals("执行成功", json(post(URL + "doSendTextMessageWithImg").param("ids", account.getId()).param("content", "图片")
					.param("imgurl", upload.getJSONObject("attributes").getString("url"))).getString("msg"));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").contains(" by " + name + ": 你好 & 再见\n"));
		assertTrue(printed.toString("UTF-8").contains(" by " + name + ": 图片 (picture 4 bytes)"));

		account.setTokenEndTime(new Date());
		service.updateEntitie(account);
		assertTrue(json(post(URL + "doSendTextMessage").param("ids", account.getId()).param("content", "x")).getString("msg")
				.contains(name + "token已经过期"));
		assertEquals("3", service.get(WeiboAccount.class, account.getId()).getTokenStatus());
	}

	@Test
	public void pagesShowTheirViews() throws Exception {
		String[][] pages = { { "weiboAccount", "weiboAccountList" }, { "tabWeiboAccountList", "tabWeiboAccountList" },
				{ "goAdd", "weiboAccount-add" }, { "goUpdate", "weiboAccount-update" }, { "goSendTextMessage", "sendtextmessage" },
				{ "goSendImgMessage", "sendimgmessage" } };
		for (String[] page : pages) {
			mvc.perform(get(URL + page[0]).session(session)).andExpect(forwardedUrl("/webpage/weibo/account/" + page[1] + ".jsp"));
		}
	}

	@Test
	public void addListUpdateAndDelete() throws Exception {
		json(post(URL + "doAdd").param("weiboName", "甲" + user).param("accountid", user).param("useraccount", user));
		json(post(URL + "doAdd").param("weiboName", "乙" + user).param("accountid", user).param("mode", "2"));
		JSONObject grid = json(get(URL + "datagrid").param("rows", "1").param("sort", "weiboName").param("order", "desc"));
		assertEquals(2, grid.getIntValue("total"));
		assertEquals(1, grid.getJSONArray("rows").size());
		assertEquals("0", grid.getJSONArray("rows").getJSONObject(0).getString("tokenStatus"));
		String id = account("甲" + user).getId();
		assertEquals(id, grid.getJSONArray("rows").getJSONObject(0).getString("id"));

		json(post(URL + "doAdd").param("id", id).param("tokenStatus", "2"));
		WeiboAccount account = service.get(WeiboAccount.class, id);
		assertEquals("甲" + user, account.getWeiboName());
		account.setTokenEndTime(new Date());
		service.updateEntitie(account);
		assertEquals(0, service.getByStatus("3").stream().filter(a -> a.getId().equals(id)).count());
		grid = json(get(URL + "datagrid").param("weiboName", "甲" + user));
		assertEquals(1, grid.getIntValue("total"));
		assertEquals("3", grid.getJSONArray("rows").getJSONObject(0).getString("tokenStatus"));
		assertEquals(1, service.getByStatus("3").stream().filter(a -> a.getId().equals(id)).count());

		assertEquals(1, json(get(URL + "tabDatagrid")).getIntValue("total"));
		signIn("网页授权用户:" + user);
		assertEquals(0, json(get(URL + "tabDatagrid")).getIntValue("total"));

		json(post(URL + "doBatchDel").param("ids", id));
		assertNull(service.get(WeiboAccount.class, id));
	}
}
