package com.tormerel.core.util.output.profile;

public class UserProfiles {

	public static String find(String text) {
		throw new UnsupportedOperationException("find");
	}
}
