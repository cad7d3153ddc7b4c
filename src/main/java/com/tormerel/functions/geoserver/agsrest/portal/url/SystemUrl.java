/*
 * Wraps one fixed system URL as a SystemUrlProvider; the constructor rejects null, so getSystemUrl
 * always returns a present Optional.
 */
package com.tormerel.functions.geoserver.agsrest.portal.url;

import com.tormerel.functions.geoserver.agsrest.portal.SystemUrlProvider;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

class SystemUrl implements SystemUrlProvider {

	private final String url;

	SystemUrl(String url) {
		Validate.notNull(url, "system-url must be present, but is not"); //$NON-NLS-1$
		this.url = url;
	}

	@Override
	public Optional<String> getSystemUrl() {
		return Optional.of(url);
	}

}
