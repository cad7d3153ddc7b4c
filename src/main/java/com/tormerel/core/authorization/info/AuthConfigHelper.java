package com.tormerel.core.authorization.info;

import java.util.Objects;

/**
 * The identifier of a user group: its name.
 */
public class AuthConfigHelper implements com.tormerel.core.authorization.group.Group {

	private final String name;

	public AuthConfigHelper(String name) {
		this.name = Objects.requireNonNull(name, "group name");
	}

	@Override
	public String getName() {
		return name;
	}

	/** Same as {@link #getName()}. */
	public String getGroupName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof AuthConfigHelper && name.equals(((AuthConfigHelper) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}

	/** The identifier of the group, same as {@link #getName()}. */
	public String getId() {
		return getName();
	}
}
