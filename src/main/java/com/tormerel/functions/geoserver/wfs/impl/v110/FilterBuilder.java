package com.tormerel.functions.geoserver.wfs.impl.v110;

import com.tormerel.functions.geoserver.wfs.v110.edit.FeatureIdFilter;

import java.util.List;

import net.opengis.wfs.v_1_1_0.ogc_simple.Filter;

/**
 * Builds WFS 1.1.0 filters from the values of an attribute query: the features are selected by
 * their ids (see {@link FeatureIdFilter}).
 */
public final class FilterBuilder {

	private FilterBuilder() {
	}

	public static Filter createFilter(List<String> featureIds) {
		return FeatureIdFilter.createFilter(featureIds);
	}
}
