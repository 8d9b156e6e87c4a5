/*
 * Holds userid and empName, read-only.
 */
package com.sso.hp.utils;

/**
 * 单点登录系统用户的替身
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
