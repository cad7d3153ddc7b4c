/*
 * Client browser constants; ClientInfo.getBrowser maps a client's BrowserType to one of these by
 * exact constant name.
 */
package com.tormerel.core.client.model;

public enum Browser {
	/**
	 * A BrowserType with no constant of the same name here makes getBrowser return null.
	 */
	IE7, IE8;
}
