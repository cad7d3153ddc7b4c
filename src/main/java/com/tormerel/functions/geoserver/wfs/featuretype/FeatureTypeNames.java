package com.tormerel.functions.geoserver.wfs.featuretype;

import javax.xml.namespace.QName;

/**
 * FeatureTypeNames.
 */
public interface FeatureTypeNames {
}
