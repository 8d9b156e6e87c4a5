<%@ page contentType="text/html;charset=UTF-8"%>
<p>${errno == -1 ? "授权失败" : "没有取得授权"}，<a href="weiboAccountController.do?weiboAccount">返回</a>
