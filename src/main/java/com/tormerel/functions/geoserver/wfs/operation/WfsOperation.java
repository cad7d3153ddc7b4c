/*
 * Describes one WFS operation, such as GetFeature or Transaction, together with the HTTP endpoints
 * it can be sent to. The endpoint list is passed through ListCopier at construction. Every lookup
 * scans that list in order and takes the first endpoint that matches a request method. That lookup
 * yields either the URL for a given method or a preferred method, with GET ahead of POST. getType
 * exposes the operation type through the generic OWS interface.
 */
package com.tormerel.functions.geoserver.wfs.operation;

import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.ows.HttpEndpoint;
import com.tormerel.functions.geoserver.ows.OwsOperation;
import com.tormerel.functions.geoserver.ows.OwsOperationType;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WfsOperation implements OwsOperation {

	public static final WfsOperationType GET_FEATURE = WfsOperationType.GET_FEATURE;
	public static final WfsOperationType TRANSACTION = WfsOperationType.TRANSACTION;

	private final WfsOperationType operationType;
	private final List<HttpEndpoint> endpoints;

	public WfsOperation(final WfsOperationType operationType, final List<HttpEndpoint> endpoints) {
		this.operationType = operationType;
		this.endpoints = ListCopier.<HttpEndpoint> copyOf(endpoints);
	}

	public WfsOperationType getOperationType() {
		return operationType;
	}

	/**
	 * The method the operation is sent with when the request names none (see
	 * {@link #getPreferredMethod()}).
	 */
	public RequestMethod getRequestMethod() {
		return getPreferredMethod();
	}

	@Override
	public String getUrl(final RequestMethod method) {
		final HttpEndpoint endpoint = findEndpoint(method);
		// A method with no endpoint gives a null URL rather than an exception, so getUrl(POST) on
		// a GET-only operation returns null.
		if (endpoint == null) {
			return null;
		} else {
			return endpoint.getUrl();
		}
	}

	/**
	 * GET is preferred; an operation offering POST alone yields POST, and one offering neither yields null.
	 */
	public RequestMethod getPreferredMethod() {
		if (findEndpoint(RequestMethod.GET) != null) {
			return RequestMethod.GET;
		} else if (findEndpoint(RequestMethod.POST) != null) {
			return RequestMethod.POST;
		} else {
			return null;
		}
	}

	private HttpEndpoint findEndpoint(final RequestMethod method) {
		// The list is scanned in order, so with two GET endpoints the earlier one always wins.
		for (final HttpEndpoint endpoint : endpoints) {
			if (endpoint.isMethod(method)) {
				return endpoint;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		// Only the operation type is printed; the endpoints are left out.
		builder.append(operationType);
		return builder.toString();
	}

	@Override
	public OwsOperationType getType() {
		return getOperationType();
	}
}
