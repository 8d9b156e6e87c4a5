<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils"%>
<title>微博帐号</title>
<form onsubmit="return send(this, 'doAdd')">
	<input type="hidden" name="id" value="${weiboAccountPage.id}">
	<p>微博名称 <input name="weiboName" value="${HtmlUtils.htmlEscape(weiboAccountPage.weiboName)}">
	<p>微博id <input name="weiboid" value="${HtmlUtils.htmlEscape(weiboAccountPage.weiboid)}">
	<p><button>保存</button>
</form>
<%@ include file="send.jspf"%>
