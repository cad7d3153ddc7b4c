package com.tormerel.core.util.net.connection;

public enum ConnectionTimeout {
	EXTERNAL_LONG;
}
