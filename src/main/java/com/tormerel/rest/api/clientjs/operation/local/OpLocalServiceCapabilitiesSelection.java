/*
 * Builds a JSON capabilities description for a local static service endpoint by copying the
 * endpoint's operation type, category, name, service type and current version into a new result
 * resource. Instances come only from newInstance, which calls the private constructor. The
 * constructor fixes the format to JSON in the super call, and isStateless reports true.
 */
package com.tormerel.rest.api.clientjs.operation.local;

import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.local.RestResourceResultLocalServiceCapabilitiesSelection;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.Validate;

public class OpLocalServiceCapabilitiesSelection extends AServiceOperation {
	
	private final IServiceEndpointLocalStatic endpoint;
	
	private OpLocalServiceCapabilitiesSelection(EndpointHttpContext context, IServiceEndpointLocalStatic endpoint, 
			MultivaluedMap<String, String> queryParams) {

		super(context, queryParams, ERestResponseFormat.JSON);
		// A null endpoint is rejected here with a NullPointerException from Validate, so
		// getResource can read the endpoint without checks.
		Validate.notNull(endpoint);
		this.endpoint = endpoint;
	}
	
	
	public static OpLocalServiceCapabilitiesSelection newInstance(EndpointHttpContext context,
			IServiceEndpointLocalStatic endpoint,
			MultivaluedMap<String, String> queryParams) {

		return new OpLocalServiceCapabilitiesSelection(context, endpoint, queryParams);
	}
	
	
	@Override
	public boolean isStateless() {
		return true;
	}


	@Override	
	protected IRestResourceResult getResource() {
		
		// The resource is built with the format chosen in the superclass, which was requested as
		// JSON in the constructor.
		RestResourceResultLocalServiceCapabilitiesSelection resource = 
				new RestResourceResultLocalServiceCapabilitiesSelection(getResponseFormat());
						
		// Each setter copies one value from the endpoint as it is, so the result mirrors the
		// endpoint at the time of the request.
		resource.setServiceOperationType(endpoint.getServiceOperationType());
		resource.setServiceCategory(endpoint.getServiceCategory());
		resource.setServiceName(endpoint.getServiceName());
		resource.setServiceType(endpoint.getServiceType());
		resource.setCurrentVersion(endpoint.getCurrentVersion());
		return resource;

	}

}
