<%@ page contentType="text/html;charset=UTF-8"%>
<form onsubmit="return send(this, 'doAdd')">
	<input type="hidden" name="id" value="${weiboAccountPage.id}">
	<input type="hidden" name="accountid" value="${shangJiaAccountId}">
	<input type="hidden" name="useraccount" value="${sessionScope['SSO-LIANTONG-USER'].userid}">
	<p>微博名称 <input name="weiboName" value="${weiboAccountPage.weiboName.replace('"', '&quot;')}">
	<p>微博id <input name="weiboid" value="${weiboAccountPage.weiboid.replace('"', '&quot;')}">
	<p><button>保存</button>
</form>
<%@ include file="send.jspf"%>
