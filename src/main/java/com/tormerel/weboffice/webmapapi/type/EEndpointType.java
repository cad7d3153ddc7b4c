package com.tormerel.weboffice.webmapapi.type;

public enum EEndpointType {
	ESRI_FEATURE, ESRI_MAP;
}
