package com.tormerel.weboffice.commons.crypto;

/**
 * The environments whose stored values are encrypted, each with its own key: the administrator's
 * values, the user management database's and the users' (e.g. passwords in the configuration).
 */
public enum ApplicationEnvironmentType {
	WEBOFFICE_ADMIN, WEBOFFICE_UMDB, WEBOFFICE_USER;

	/** Name of the setting (system property) that holds this environment's own key. */
	public String getKeyProperty() {
		return CryptoFacade.KEY_PROPERTY + "." + name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
