package com.tormerel.functions.geoserver.bing.request;

import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;

/**
 * abstract base class for requests that require a private key
 */
public abstract class KeyedRequest extends AbstractUrlRequest {

	private static final String keyParam = "key";

	KeyedRequest(String url, AUrlResponse.RESPONSE_TYPE type, String key) {
		super(url, type);
		// Every keyed request carries the key as the "key" query parameter, added before any
		// subclass parameters.
		addParameter(KeyedRequest.keyParam, key);
	}

}
