package com.tormerel.weboffice.commons.epsg;

public enum EEpsgAxisOrder {
	YX;
}
