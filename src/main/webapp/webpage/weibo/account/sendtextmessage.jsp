<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils"%>
<html>
<head><meta charset="utf-8"><title>发布文字微博</title></head>
<body>
<form onsubmit="send(this, 'doSendTextMessage'); return false;">
	<input type="hidden" name="ids" value="${HtmlUtils.htmlEscape(ids)}">
	<p><textarea name="content" rows="5" cols="60"></textarea></p>
	<p><button>发布</button> <a href="weiboAccountController.do?weiboAccount">返回</a></p>
</form>
<%@ include file="send.jspf"%>
</body>
</html>
