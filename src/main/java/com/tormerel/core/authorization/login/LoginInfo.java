package com.tormerel.core.authorization.login;

public class LoginInfo {

	private String shortName;

	public String getShortName() {
		return shortName;
	}

	public Object getUserName() {
		throw new UnsupportedOperationException("getUserName");
	}
}
