package com.tormerel.functions.controller.doc.client;

import java.net.URL;

/**
 * The DOC Service Module connection settings.
 */
public interface IDocServiceModuleConnection {
	/**
	 * Gets the URL of the DOC Service Module REST resource.
	 * 
	 * @return The URL of the DOC Service Module REST resource. Must not be <code>null</code>.
	 */
	URL getRestResourceUrl();

	/**
	 * Gets the client identifier.
	 * 
	 * @return The client identifier.
	 */
	String getClientId();

	/**
	 * Gets the user identifier.
	 * 
	 * @return The user identifier.
	 */
	String getUser();

	/**
	 * Gets the user group identifier.
	 * 
	 * @return The user group identifier.
	 */
	String getUserGroup();
}
