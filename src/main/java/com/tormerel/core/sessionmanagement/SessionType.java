/*
 * Three kinds of session scope, passed to WebSession.setSessionType.
 */
package com.tormerel.core.sessionmanagement;

public enum SessionType {
	REDIRECT, WEB_SESSION, SESSION;
}
