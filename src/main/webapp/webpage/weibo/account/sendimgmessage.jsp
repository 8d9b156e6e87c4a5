<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils"%>
<html>
<head><meta charset="utf-8"><title>发布图片微博</title></head>
<body>
<form onsubmit="upload(this); return false;">
	<input type="hidden" name="ids" value="${HtmlUtils.htmlEscape(ids)}">
	<input type="hidden" name="imgurl">
	<p><textarea name="content" rows="5" cols="60"></textarea></p>
	<p><input type="file" name="file" accept="image/*"></p>
	<p><button>发布</button> <a href="weiboAccountController.do?weiboAccount">返回</a></p>
</form>
<%@ include file="send.jspf"%>
<script>
function upload(form) {
	var data = new FormData();
	data.append('file', form.file.files[0]);
	fetch('weiboAccountController.do?upload', {method: 'post', body: data}).then(function(r) { return r.json(); })
		.then(function(j) { form.imgurl.value = j.attributes.url; send(form, 'doSendTextMessageWithImg'); });
}
</script>
</body>
</html>
