package com.tormerel.core.authorization.license;

import java.util.Locale;

/**
 * Fields required by the license file.
 *
 */
public enum LicenseField {
	EXPIRATION,
	LICENSE,
	MAC,
	LICENSEE,
	CORES_NUMBER;

	@Override
	public String toString() {
		return name().toLowerCase(Locale.ENGLISH);
	}
}
