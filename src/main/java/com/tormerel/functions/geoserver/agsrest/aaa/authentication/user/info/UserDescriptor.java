/*
 * Contract to test and describe a user against a UserProfile. formatLine left-pads into columns of
 * 12 and 20 characters.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

public interface UserDescriptor {

	boolean matches(UserProfile user);

	String describe(UserProfile user);

	static String formatLine(String portal, String access) {
		return String.format("%-12s >> %-20s", portal, access);
	}

}
