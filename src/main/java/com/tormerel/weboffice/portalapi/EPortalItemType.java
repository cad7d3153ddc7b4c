package com.tormerel.weboffice.portalapi;

public enum EPortalItemType {
	WEBMAP;
}
