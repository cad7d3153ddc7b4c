package com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype;

/**
 * TokenKind.
 */
public enum TokenKind {
	FEDERATED_SERVER,
	STANDARD_SERVER;
}
