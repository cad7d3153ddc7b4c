/*
 * Base class for the GetFeature requests of each WFS version. It passes the capabilities parser,
 * the query and the request method on to the shared GetFeatureRequest.
 */
package com.tormerel.functions.geoserver.wfs.common.getfeature;

import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.request.getfeature.GetFeatureRequest;
import com.tormerel.functions.impl.querying.Query2;

/**
 * A GetFeature request whose body is the binding of one WFS version.
 */
public abstract class AbstractGetFeatureRequest extends GetFeatureRequest {

	/**
	 * The constructor is protected, so these requests are created only through a subclass for one
	 * WFS version.
	 */
	protected AbstractGetFeatureRequest(WfsCapabilitiesParser<? extends OGCConfigElement> capabilitiesParser, Query2<?> query,
			RequestMethod requestMethod) {
		super(capabilitiesParser, query, requestMethod);
	}
}
