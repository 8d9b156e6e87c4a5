<%@ page contentType="text/html;charset=UTF-8"%><jsp:include page="weiboAccount-update.jsp" />
