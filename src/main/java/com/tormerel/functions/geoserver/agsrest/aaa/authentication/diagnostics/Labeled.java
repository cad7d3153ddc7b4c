/*
 * Gives a type a readable label for diagnostic output.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics;

public interface Labeled {
	public String getLabel();
}
