<%@ page contentType="text/html;charset=UTF-8"%>
<html>
<head><meta charset="utf-8"><title>微博授权</title></head>
<body>
<p>${errno == -1 ? "授权失败，请重新授权。" : "没有取得授权。"}</p>
<p><a href="weiboAccountController.do?weiboAccount">返回</a></p>
</body>
</html>
