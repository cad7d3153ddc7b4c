/*
 * Holds a resource address built from an output reference and exposes it as its name. An href
 * starting with a slash is treated as relative and is prefixed with the service handle's base URL.
 * Any other href is kept as given.
 */
package com.tormerel.functions.geoserver.agsrest.map.tool;

import com.tormerel.comm.beans.ssc.Type_Out_Reference;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.export.NamedSource;

public class ResourceLink<T extends ServiceMarker> implements NamedSource<T> {
	
	private final String url;

	public ResourceLink(final ServiceHandle<?> handle, final Type_Out_Reference href) {
		if (href.getHref().startsWith("/")) {
			url = handle.getBaseUrl() + href.getHref();
		} else {
			url = href.getHref();
		}
	}

	/**
	 * A link to the href relative to the service, resolved against the service's handle (see
	 * {@link #ResourceLink(ServiceHandle, Type_Out_Reference)}).
	 */
	public ResourceLink(final com.tormerel.functions.geoserver.GisService<?> service, final Type_Out_Reference href) {
		this(service.getServiceHandle(), href);
	}

	/**
	 * Takes the address as given, with no resolving against a base.
	 */
	public ResourceLink(final String url) {
		this.url = url;
	}



	@Override
	public String getName() {
		return url;
	}

	
}
