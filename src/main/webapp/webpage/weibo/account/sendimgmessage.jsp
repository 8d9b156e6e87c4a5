<%@ page contentType="text/html;charset=UTF-8"%>
<form onsubmit="upload(this); return false">
	<input type="hidden" name="ids" value="${ids.replace('"', '&quot;')}">
	<input type="hidden" name="imgurl">
	<p><textarea name="content"></textarea>
	<p><input type="file" name="file">
	<p><button>发布</button>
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
