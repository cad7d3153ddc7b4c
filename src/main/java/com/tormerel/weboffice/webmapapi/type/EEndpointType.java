package com.tormerel.weboffice.webmapapi.type;

/**
 * The kinds of service endpoints the layers of a web map point to, by their layer type in the web
 * map JSON.
 */
public enum EEndpointType {
	ESRI_MAP("ArcGISMapServiceLayer"),
	ESRI_FEATURE("ArcGISFeatureLayer"),
	ESRI_IMAGE("ArcGISImageServiceLayer"),
	ESRI_TILED_MAP("ArcGISTiledMapServiceLayer"),
	ESRI_VECTOR_TILE("VectorTileLayer"),
	WMS("WMS"),
	WMTS("WebTiledLayer"),
	OSM("OpenStreetMap"),
	BING("BingMapsRoad"),
	UNKNOWN("");

	private final String layerType;

	private EEndpointType(String layerType) {
		this.layerType = layerType;
	}

	/** The layerType of the web map JSON. */
	public String getLayerType() {
		return layerType;
	}

	/** The constant of a web map layerType; UNKNOWN for any other. */
	public static EEndpointType fromLayerType(String layerType) {
		if (layerType != null && layerType.startsWith("BingMaps")) {
			return BING;
		}
		for (EEndpointType type : values()) {
			if (type != UNKNOWN && type.layerType.equals(layerType)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
