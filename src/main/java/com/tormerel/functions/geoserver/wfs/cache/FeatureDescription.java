package com.tormerel.functions.geoserver.wfs.cache;

import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.pointcoll.IPointColl;

import javax.xml.namespace.QName;

/**
 * The description (feature type, id and geometry) of a WFS feature kept in the feature
 * description cache.
 */
public class FeatureDescription extends com.tormerel.functions.geoserver.wfs.display.FeatureDescription
		implements com.tormerel.functions.geoserver.IFeatureDescription {

	public FeatureDescription(final QName name, final String featureId, final IPointColl geometry, final GeometryMode mode) {
		super(name, featureId, geometry, mode);
	}
}
