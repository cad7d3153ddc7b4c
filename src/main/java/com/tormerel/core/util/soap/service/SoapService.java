package com.tormerel.core.util.soap.service;

public class SoapService {

	public Object getServiceUrl() {
		throw new UnsupportedOperationException("getServiceUrl");
	}
}
