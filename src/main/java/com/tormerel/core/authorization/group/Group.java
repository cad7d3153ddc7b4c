package com.tormerel.core.authorization.group;

/**
 * A user management group, known by its name (see
 * {@link com.tormerel.core.authorization.info.AuthConfigHelper}).
 */
public interface Group {

	String getName();
}
