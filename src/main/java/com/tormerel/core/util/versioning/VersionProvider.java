/*
 * Declares one method that supplies the current version as a string.
 */
package com.tormerel.core.util.versioning;

public interface VersionProvider {

	String getCurrentVersion();
}
