/*
 * Renders the licensee as one line, "LICENSEE key = value", ended by the platform line separator;
 * a blank licensee gives an empty string.
 */
package com.tormerel.core.authorization.license;

import org.apache.commons.lang3.StringUtils;

class LicenseeLine {

	private final String licensee;


	public LicenseeLine(final String licensee) {
		this.licensee = licensee;
	}

	@Override
	public String toString() {
		if (StringUtils.isBlank(licensee)) {
			return "";
		} else {
			return String.format("%s = %s%n", LicenseField.LICENSEE, licensee);
		}
	}
}
