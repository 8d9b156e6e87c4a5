/*
 * Stores request parameters in the session as the user, then redirects.
 */
package com.sso.hp.utils;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 单点登录的替身：把用户和商家帐号id放入 session
 */
@WebServlet("/ssoLogin")
public class SsoLoginServlet extends HttpServlet {

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		request.getSession().setAttribute("SSO-LIANTONG-USER", new UserEntry(request.getParameter("userid"), request.getParameter("empName")));
		request.getSession().setAttribute("shangJiaAccountId", request.getParameter("accountid"));
		response.sendRedirect("weiboAccountController.do?weiboAccount");
	}
}
