package com.tormerel.core.authorization.user;

public class UserAccount {

	public Object getIdentifier() {
		throw new UnsupportedOperationException("getIdentifier");
	}
}
