<%@ page contentType="text/html;charset=UTF-8"%>
<% request.setAttribute("grid", "tabDatagrid"); %>
<jsp:include page="weiboAccountList.jsp" />
