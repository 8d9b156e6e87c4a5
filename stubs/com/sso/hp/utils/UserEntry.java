package com.sso.hp.utils;

/**
 * 单点登录系统的用户（替身：只有本程序用到的成员）
 */
public class UserEntry {
	private String userid;
	private String empName;

	public UserEntry(String userid, String empName) {
		this.userid = userid;
		this.empName = empName;
	}

	public String getUserid() {
		return userid;
	}

	public String getEmpName() {
		return empName;
	}
}
