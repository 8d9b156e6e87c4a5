<%@ page contentType="text/html;charset=UTF-8"%>
<form onsubmit="return send(this, 'doSendTextMessage')">
	<input type="hidden" name="ids" value="${ids.replace('"', '&quot;')}">
	<p><textarea name="content"></textarea>
	<p><button>发布</button>
</form>
<%@ include file="send.jspf"%>
