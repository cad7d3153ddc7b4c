/*
 * Returns an absolute URL unchanged and otherwise appends the relative URL directly to the portal
 * URI with no separator added, so any leading slash has to come from the relative URL.
 */
package com.tormerel.functions.controller.portalsearch2;

import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.weboffice.portalapi.Portal;

public class UrlResolver {
	private Portal portal;
	private final String url;

	public UrlResolver(Portal portal, String url) {
		this.portal = portal;
		this.url = url;
	}

	public String resolve() {
		if (UrlUtil.isAbsoluteUri(this.url))
			return this.url;

		return portal.getUri().concat(this.url);
	}

	@Override
	public String toString() {
		return resolve();
	}
}
