<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils"%>
<title>发布文字微博</title>
<form onsubmit="return send(this, 'doSendTextMessage')">
	<input type="hidden" name="ids" value="${HtmlUtils.htmlEscape(ids)}">
	<p><textarea name="content"></textarea>
	<p><button>发布</button>
</form>
<%@ include file="send.jspf"%>
