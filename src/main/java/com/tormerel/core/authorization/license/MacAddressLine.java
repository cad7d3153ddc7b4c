/*
 * Renders a MAC address as a single key = value line. A hyphen goes before every second character
 * and the whole is upper-cased; a blank address gives an empty string.
 */
package com.tormerel.core.authorization.license;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

class MacAddressLine {

	private final String macAddress;


	public MacAddressLine(final String macAddress) {
		this.macAddress = macAddress;
	}

	@Override
	public String toString() {
		if (StringUtils.isBlank(macAddress)) {
			return "";
		} else {
			final StringBuilder sb = new StringBuilder();
			// Example: "001a2b" becomes "00-1A-2B".
			for (int i = 0; i < macAddress.length(); i++) {
				if (i % 2 == 0 && i > 0) {
					sb.append("-");
				}
				sb.append(macAddress.charAt(i));
			}
			return String.format("%s = %s%n", LicenseField.MAC, sb.toString().toUpperCase(Locale.ENGLISH));
		}
	}

}
