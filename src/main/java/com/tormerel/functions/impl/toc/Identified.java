package com.tormerel.functions.impl.toc;

/**
 * Common definition for objects/elements that can be identified by a label of
 * type {@link String}.
 * 
 */
public interface Identified {

	/**
	 * Returns an identifier for the object/element.
	 */
	public String getLabel();
}
