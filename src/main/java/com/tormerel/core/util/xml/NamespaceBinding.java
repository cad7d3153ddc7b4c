package com.tormerel.core.util.xml;

/**
 * Something bound to an XML namespace.
 */
public interface NamespaceBinding {

	/** The namespace URI; empty or null when there is none. */
	String getUri();
}
