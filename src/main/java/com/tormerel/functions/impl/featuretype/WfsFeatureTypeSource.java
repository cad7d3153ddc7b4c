package com.tormerel.functions.impl.featuretype;

import com.tormerel.core.config.project.FEATURE_TYPE_Config;

/**
 * The feature type source of a configured WFS feature type, as the WFS service loader creates it;
 * a {@link WfsFeatureType}.
 */
public class WfsFeatureTypeSource extends WfsFeatureType {

	public WfsFeatureTypeSource(final FEATURE_TYPE_Config config) {
		super(config);
	}
}
