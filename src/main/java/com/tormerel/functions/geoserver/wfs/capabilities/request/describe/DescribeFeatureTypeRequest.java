/*
 * Exposes the WFS 1.1.0 DescribeFeatureType request for a WfsService. It adds no logic of its own:
 * all behaviour comes from DescribeFeatureRequest.
 */
package com.tormerel.functions.geoserver.wfs.capabilities.request.describe;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.wfs.capabilities.WfsService;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.impl.v110.describefeature.DescribeFeatureRequest;

import java.util.List;

/**
 * The WFS 1.1.0 DescribeFeatureType request of a {@link WfsService}.
 */
public class DescribeFeatureTypeRequest extends DescribeFeatureRequest {

	public DescribeFeatureTypeRequest(WfsService service, List<? extends WfsFeatureType<?, ?>> featureTypes,
			RequestMethod requestMethod, Url_Encoding_List encoding) {
		// Service, feature types, request method and URL encoding are passed on unchanged, in the
		// order the superclass constructor takes them.
		super(service, featureTypes, requestMethod, encoding);
	}
}
