package com.tormerel.rest.api.clientjs.operation.remote.print;

import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultJson;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.Validate;

/**
 * Placeholder operation of the printing service endpoint, answers with a fixed
 * not-yet-implemented marker.
 */
public class PrintPlaceholderOperation extends PrintServiceOperation {

	/**
	 * The endpoint is null-checked in create, not here.
	 */
	private PrintPlaceholderOperation(EndpointHttpContext httpContext, IServiceEndpointLocalDynamic endpoint, MultivaluedMap<String, String> parameters) {
		super(httpContext, endpoint, parameters);
	}

	/**
	 * @param endpoint
	 *            the local service endpoint.
	 * @param parameters
	 *            the initial non-Null HTTP GET parameters, may be empty.
	 * @return the new {@link PrintPlaceholderOperation}.
	 */
	public static PrintPlaceholderOperation create(EndpointHttpContext httpContext, IServiceEndpointLocalDynamic endpoint, MultivaluedMap<String, String> parameters) {
		Validate.notNull(endpoint);
		return new PrintPlaceholderOperation(httpContext, endpoint, parameters);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.rest.api.clientjs.operation.AServiceOperation#getResource()
	 */
	@Override
	protected IRestResourceResult getResource() throws OperationFailedException {

		// Only ESRI print servers get the fixed marker; any other service type is answered with an
		// E500 fault.
		switch (localEndpoint.getServiceType()) {
			case ESRI_PRINT_SERVER:
				// This literal is passed on as the response body; it is not a JSON object.
				String json = "nyi";
				return new RestResourceResultJson(json);

			default:
				throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E500,
						String.format("printing service :: type :: not supported: %s", localEndpoint.getServiceType()));
		}
	}
}
