/*
 * Runs one authenticated REST request that lists the services and folders of a folder in an Esri
 * services directory, and keeps the parsed response. The request object is built lazily from the
 * service info's endpoint and the current token. executeRequest and buildRest reuse it, and
 * prepareRetry discards it so that a retry builds it again with a fresh token lookup.
 */
package com.tormerel.functions.geoserver.agsrest.services;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommServices;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.schemas.ags_rest_services.Type_Request_Services_Folders;
import com.tormerel.schemas.ags_rest_services.Type_Response_Services_Folders;

public class GetServicesOperation extends AuthRestOperation {

	private Type_Response_Services_Folders response;
	private final String folderName;
	private CommServices services;

	public GetServicesOperation(InitServicesOperation initServices, String folderName) {
		super(initServices);
		this.folderName = folderName;
		// When the host accepts tokens and credentials are configured, the shared init operation
		// is set to assume a token is needed before any request is sent.
		if (initServices.getSourceInfo().requireHost().supportsTokens() && initServices.getSourceInfo().optCredentials().isPresent()) {
			initServices.setAuthenticationLevel(TokenRequirement.ASSUMED_TO_REQUIRE_TOKEN);
		}

	}

	@Override
	protected void prepareRetry() {
		this.services = null;
	}

	protected CommServices getCommServices() {
		// created on first use and dropped again by prepareRetry
		if (services == null) {
			services = new CommServices(RequestContext.getInstance(),
					(AEndpointEsriService) ((AbstractRestService) getServiceInfo()).getEndpoint(),
					findToken(), new Type_Request_Services_Folders(), this.folderName);
		}
		return services;
	}

	@Override
	protected RestOperationType getOperation() {
		return RestOperationType.GetServices;
	}

	@Override
	protected void executeRequest() {
		// The response stays null until this has run; getResponse returns whatever the latest run
		// stored.
		this.response = getCommServices().getResponseREST();
	}

	public Type_Response_Services_Folders getResponse() {
		return response;
	}

	@Override
	protected ACommRest buildRest() {
		return (ACommRest) getCommServices();
	}

	@Override
	protected void getLow() {
		executeRequest();
	}

	@Override
	protected RestOperationType isInclusive() {
		return getOperation();
	}
}
