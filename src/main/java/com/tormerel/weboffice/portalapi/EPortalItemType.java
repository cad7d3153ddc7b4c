package com.tormerel.weboffice.portalapi;

/**
 * The types of portal items, with the type names the portal REST API uses.
 */
public enum EPortalItemType {
	WEBMAP("Web Map"),
	WEB_MAPPING_APPLICATION("Web Mapping Application"),
	MAP_SERVICE("Map Service"),
	FEATURE_SERVICE("Feature Service"),
	IMAGE_SERVICE("Image Service"),
	VECTOR_TILE_SERVICE("Vector Tile Service"),
	WMS("WMS"),
	WMTS("WMTS"),
	OTHER("");

	private final String value;

	private EPortalItemType(String value) {
		this.value = value;
	}

	/** The type name of the REST API, e.g. "Web Map". */
	public String getValue() {
		return value;
	}

	/** The constant of the type name (case ignored); OTHER for any other name. */
	public static EPortalItemType fromValue(String value) {
		for (EPortalItemType type : values()) {
			if (type != OTHER && type.value.equalsIgnoreCase(value)) {
				return type;
			}
		}
		return OTHER;
	}
}
