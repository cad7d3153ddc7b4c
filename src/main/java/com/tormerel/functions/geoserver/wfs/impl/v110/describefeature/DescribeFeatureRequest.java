/*
 * Builds a WFS 1.1.0 DescribeFeatureType request: the constructor hands a new, empty
 * DescribeFeatureType to the shared base class, and the onTypeName hook fills in its type names.
 */
package com.tormerel.functions.geoserver.wfs.impl.v110.describefeature;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.common.describefeature.AbstractDescribeFeatureRequest;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;

import java.util.List;

import javax.xml.namespace.QName;

import net.opengis.wfs.v_1_1_0.DescribeFeatureType;

/**
 * Builds and encodes a DescribeFeature-Request
 */
public class DescribeFeatureRequest extends AbstractDescribeFeatureRequest<DescribeFeatureType> {

	public DescribeFeatureRequest(WfsCapabilitiesParser<?> wfsCapabilities,
			List<? extends WfsFeatureType<?, ?>> featureTypes,
			RequestMethod requestOption, Url_Encoding_List urlEncoding) {
		super(wfsCapabilities, featureTypes, new DescribeFeatureType(), requestOption, urlEncoding);
	}

	@Override
	protected void onTypeName(QName typeName) {
		// Appends to the inherited config object, so type names build up in call order and
		// repeated names are not filtered here.
		config.getTypeNames().add(typeName);
	}
}
