/*
 * Static factory that hands out the package-private SystemUrl as a SystemUrlProvider; a null url
 * is rejected there.
 */
package com.tormerel.functions.geoserver.agsrest.portal.url;

import com.tormerel.functions.geoserver.agsrest.portal.SystemUrlProvider;

public class SystemUrls {

	private SystemUrls() {}

	public static SystemUrlProvider create(String url) {
		return new SystemUrl(url);
	}

}
