package com.tormerel.weboffice.webmapapi;

public enum WebMapApi {
	INSTANCE;
}
// gen1
