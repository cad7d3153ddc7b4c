/*
 * Declares one getter through which an object reports its version string.
 */
package com.tormerel.core.util.version;


public interface IVersioned {

	String getVersion();
}
