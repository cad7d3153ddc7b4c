package com.tormerel.core.util.soap.caller;

import com.tormerel.core.util.soap.common.SoapConfiguration;

/**
 * The endpoint (service URL and SOAP action) of the catalog (CSW) metadata lookup by id.
 */
public class MetainfoCaller extends SoapConfiguration {

	public MetainfoCaller(final String serviceUrl, final String action) {
		super(serviceUrl, action);
	}
}
