package com.tormerel.functions.geoserver.wfs.common.describefeature;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.request.describe2.DescribeFeatureTypeRequest;

import java.util.List;

/**
 * A DescribeFeatureType request whose body is the binding of one WFS version.
 *
 * @param <T>
 *            the DescribeFeatureType binding of the version
 */
public abstract class AbstractDescribeFeatureRequest<T extends WFSConfigElement> extends DescribeFeatureTypeRequest<T> {

	protected AbstractDescribeFeatureRequest(WfsCapabilitiesParser<?> service, List<? extends WfsFeatureType<?, ?>> featureTypes,
			T config, RequestMethod requestMethod, Url_Encoding_List encoding) {
		super(service, featureTypes, config, requestMethod, encoding);
	}
}
