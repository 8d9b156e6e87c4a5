<%@ page contentType="text/html;charset=UTF-8"%>
<html>
<head><meta charset="utf-8"><title>微博帐号</title></head>
<body>
<p>
	<a href="weiboAccountController.do?goAdd">新增</a>
	<a href="#" onclick="go('goUpdate&id=')">编辑</a>
	<a href="#" onclick="del()">删除</a>
	<a href="weiboAccountController.do?doAuthor">授权</a>
	<a href="weiboAccountController.do?doAuthor2">授权（OAuth2）</a>
	<a href="#" onclick="go('goSendTextMessage&ids=')">发布文字微博</a>
	<a href="#" onclick="go('goSendImgMessage&ids=')">发布图片微博</a>
</p>
<table id="grid" border="1">
	<tr><th></th><th>微博名称</th><th>微博id</th><th>状态</th><th>到期时间</th><th>用户</th></tr>
</table>
<script>
function ids() {
	return Array.from(document.querySelectorAll('#grid input:checked'), function(c) { return c.value; }).join();
}
function go(p) {
	location = 'weiboAccountController.do?' + p + ids();
}
function del() {
	fetch('weiboAccountController.do?doBatchDel&ids=' + ids()).then(function(r) { return r.json(); })
		.then(function(j) { alert(j.msg); location.reload(); });
}
fetch('weiboAccountController.do?${empty grid ? "datagrid" : grid}&rows=100').then(function(r) { return r.json(); }).then(function(d) {
	d.rows.forEach(function(a) {
		var row = document.getElementById('grid').insertRow();
		row.insertCell().innerHTML = '<input type="checkbox" value="' + a.id + '">';
		[a.weiboName, a.weiboid, a.tokenStatus, a.tokenEndTime && new Date(a.tokenEndTime).toLocaleString(), a.useraccount]
			.forEach(function(v) { row.insertCell().textContent = v == null ? '' : v; });
	});
});
</script>
</body>
</html>
