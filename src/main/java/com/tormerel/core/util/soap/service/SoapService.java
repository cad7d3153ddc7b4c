package com.tormerel.core.util.soap.service;

public class SoapService {

	/* used: return catalogService != null ? catalogService.getServiceUrl() : "N/A"; */

	public Object getServiceUrl() {
		throw new UnsupportedOperationException("getServiceUrl");
	}
}
// gen2
