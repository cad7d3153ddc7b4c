/*
 * Specialises the shared DescribeFeatureType request builder for the WFS 2.0.0 bean. The
 * constructor gives the superclass a new, empty DescribeFeatureType together with the
 * capabilities, feature types, request method and URL encoding, and onTypeName overrides the
 * superclass hook to append each received name to the inherited config.
 */
package com.tormerel.functions.geoserver.wfs.request.describe;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.request.describe2.DescribeFeatureTypeRequest;

import java.util.List;

import javax.xml.namespace.QName;

import net.opengis.wfs.v_2_0_0.DescribeFeatureType;

/**
 * Builds a WFS 2.0.0 {@link DescribeFeatureType} request; type names are added to
 * {@link DescribeFeatureType#getTypeNames()}.
 */
public class DescribeFeatureTypeBuilder extends DescribeFeatureTypeRequest<DescribeFeatureType>
{
	public DescribeFeatureTypeBuilder(WfsCapabilitiesParser<?> geoServerCapabilities,
			List<? extends com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType<?, ?>> wfsFeatureTypes, RequestMethod requestMethod,
			Url_Encoding_List encodingStyle)
	{
		super(geoServerCapabilities, wfsFeatureTypes, new DescribeFeatureType(), requestMethod, encodingStyle);
	}

	@Override
	protected void onTypeName(QName qName)
	{
		// Names are appended in call order with no duplicate check.
		config.getTypeNames().add(qName);
	}
}
