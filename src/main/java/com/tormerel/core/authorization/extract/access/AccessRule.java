/*
 * Member-less marker interface that the user-based and null access rules implement.
 */
package com.tormerel.core.authorization.extract.access;

public interface AccessRule {
}
