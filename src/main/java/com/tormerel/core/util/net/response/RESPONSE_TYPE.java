package com.tormerel.core.util.net.response;

public enum RESPONSE_TYPE {
	JSON, IMG;
}
