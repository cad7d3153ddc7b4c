package com.tormerel.core.authorization.license;

public enum LicenseStatus {
	/** Valid license key. */
	VALID,
	/** No key for this license defined. */
	NO_KEY,
	/** The license is not allowed for this mac adress.. */
	MAC_ADRESS_NOT_ALLOWED,
	/** The license is expired. */
	EXPIRED;
}
