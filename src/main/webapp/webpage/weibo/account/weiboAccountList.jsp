<%@ page contentType="text/html;charset=UTF-8"%>
<a href="weiboAccountController.do?goAdd">新增</a>
<a href="#" onclick="location = go('goUpdate&id=')">编辑</a>
<a href="#" onclick="fetch(go('doBatchDel&ids=')).then(function() { location.reload(); })">删除</a>
<a href="weiboAccountController.do?doAuthor">授权</a>
<a href="weiboAccountController.do?doAuthor2">授权（OAuth2）</a>
<a href="#" onclick="location = go('goSendTextMessage&ids=')">发布文字微博</a>
<a href="#" onclick="location = go('goSendImgMessage&ids=')">发布图片微博</a>
<table id="grid" border="1"><tr><th><th>微博名称<th>微博id<th>状态</table>
<script>
function go(p) {
	return 'weiboAccountController.do?' + p + Array.from(document.querySelectorAll(':checked'), function(c) { return c.value; });
}
fetch('weiboAccountController.do?${empty grid ? "datagrid" : grid}&rows=100').then(function(r) { return r.json(); }).then(function(d) {
	d.rows.forEach(function(a) {
		var row = grid.insertRow();
		row.insertCell().innerHTML = '<input type="checkbox" value="' + a.id + '">';
		[a.weiboName, a.weiboid, a.tokenStatus].forEach(function(v) { row.insertCell().textContent = v || ''; });
	});
});
</script>
