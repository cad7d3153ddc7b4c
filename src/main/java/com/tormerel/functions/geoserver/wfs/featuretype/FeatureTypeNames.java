package com.tormerel.functions.geoserver.wfs.featuretype;

import javax.xml.namespace.QName;

/**
 * Qualifies the names found in GetFeature answers with the namespace of their feature type.
 */
public final class FeatureTypeNames {

	private FeatureTypeNames() {
	}

	/**
	 * The local name in the namespace (and with the prefix) of the feature type's name; the local
	 * name alone if the feature type has no name.
	 */
	public static QName getQualifiedName(WfsFeatureTypeApi featureType, String localName) {
		final QName typeName = featureType != null ? featureType.getTypeName() : null;
		if (typeName == null) {
			return new QName(localName);
		}
		return new QName(typeName.getNamespaceURI(), localName, typeName.getPrefix());
	}
}
