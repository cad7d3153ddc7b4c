package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * Who may see a portal item (the "access" property of an item): only its owner, the groups it is
 * shared with, the organisation or everybody.
 */
public enum AccessLevel {
	PRIVATE("private"),
	SHARED("shared"),
	ORG("org"),
	PUBLIC("public");

	private final String access;

	AccessLevel(String access) {
		this.access = access;
	}

	/**
	 * The term of a portal search that finds the items of this access level.
	 */
	public String getLabel() {
		return "access:" + access;
	}

	/**
	 * The level of an item's "access" value; null for an unknown value.
	 */
	public static AccessLevel fromAccess(String access) {
		for (AccessLevel level : values()) {
			if (level.access.equalsIgnoreCase(access)) {
				return level;
			}
		}
		return null;
	}
}
