package com.tormerel.functions.geoserver.agsrest.aaa.authentication.endpoint;

import com.tormerel.functions.geoserver.agsrest.connection.RestConnection;

import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Service that starts out assumed to be public
 */
public class AssumedPublicServiceEndpoint extends PingableRestService {

	/**
	 * Construct
	 *
	 * @param endpoint service endpoint
	 */
	public AssumedPublicServiceEndpoint(AuthenticationEndpoint endpoint) {
		super(endpoint);
		// Starts with the assumed public level until a ping establishes the actual requirement.
		setAuthenticationLevel(TokenRequirement.ASSUMED_TO_BE_PUBLIC);
	}

	/**
	 * Get identifier of this service
	 *
	 * @return identifier
	 */
	@Override
	public String getIdentifier() {
		// The identifier comes from the wrapped endpoint service, not from this object.
		return getEndpointService().getIdentifier();
	}

	/**
	 * @return always empty, no item id is known
	 */
	@Override
	public Optional<String> getItemId() {
		return Optional.empty();
	}

	@Override
	protected void initialize() {
		// nothing
	}

	/**
	 * @return always an empty list
	 */
	@Override
	protected List<CapabilityInfo> getEndpoints() {
		return Collections.emptyList();
	}

	/**
	 * The endpoint service this service was constructed with.
	 */
	private RestConnection<?> getEndpointService() {
		return getSourceInfo();
	}
}
