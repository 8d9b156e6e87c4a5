<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils"%>
<html>
<head><meta charset="utf-8"><title>微博帐号</title></head>
<body>
<form onsubmit="send(this, 'doAdd'); return false;">
	<input type="hidden" name="id" value="${weiboAccountPage.id}">
	<p>微博名称 <input name="weiboName" value="${HtmlUtils.htmlEscape(weiboAccountPage.weiboName)}"></p>
	<p>微博id <input name="weiboid" value="${HtmlUtils.htmlEscape(weiboAccountPage.weiboid)}"></p>
	<p><button>保存</button> <a href="weiboAccountController.do?weiboAccount">返回</a></p>
</form>
<%@ include file="send.jspf"%>
</body>
</html>
