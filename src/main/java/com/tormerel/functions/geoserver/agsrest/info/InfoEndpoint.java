/*
 * Describes a server's REST info endpoint by its URL and acts as the REST service that ServerInfo
 * requests run against. The constructor derives one fixed key, "rest/info@" followed by the URL,
 * which serves as both identifier and map service id. It also asks the IWA helper factory for an
 * authenticator on that URL, whose credentials getCredentials passes on. getReference turns that
 * key into a service reference on first use and keeps it.
 */
package com.tormerel.functions.geoserver.agsrest.info;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.EndpointInfo;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.authenticator.CredentialsSource;
import com.tormerel.core.util.net.authenticator.IwaHelper;
import com.tormerel.core.util.net.authenticator.IwaHelperFactory;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

import java.util.Optional;

public class InfoEndpoint
	implements CredentialsSource, RestService {

	private static final long SERIAL_VERSION_UID = -6398906916075705411L;
	private final String endpointKey;
	private final String serviceUrl;
	private final IwaHelper authenticator;
	private ResourceReferenceImpl<GisService<ServiceVariantF>> reference;

	public InfoEndpoint(String url) {
		super();

		this.serviceUrl = url;
		// The key has no other input, so two endpoints with equal URLs share identifier, map
		// service id and reference key.
		this.endpointKey = String.format("rest/info@%s", serviceUrl);
		this.authenticator = IwaHelperFactory.getInstance().create(serviceUrl, Optional.empty());
	}

	@Override
	public Optional<Credentials> optCredentials() {
		// Always reports no credentials here, while getCredentials defers to the IWA
		// authenticator.
		return Optional.empty();
	}

	@Override
	public Optional<Credentials> getCredentials() {
		return authenticator.getCredentials();
	}

	public EndpointInfo toEndpointInfo() {
		return new EndpointInfo(getHostUrl());
	}

	@Override
	public String getHostUrl() {
		return serviceUrl;
	}

	@Override
	public String getServiceName() {
		return "info";
	}

	@Override
	public ResourceReference<GisService<ServiceVariantF>> getReference() {
		// Lazy and unsynchronized: the first call builds the reference from the identifier key,
		// and later calls reuse it.
		if (reference == null) {
			reference = InfoEndpoint.castCache(ServiceUtils.toServiceKey(getIdentifier()));
		}
		return reference;
	}

	private static ResourceReferenceImpl<GisService<ServiceVariantF>> castCache(Object o) {
		return (ResourceReferenceImpl<GisService<ServiceVariantF>>) o;
	}

	@Override
	public String getIdentifier() {
		return endpointKey;
	}

	@Override
	public Enum_Server getServerType() {
		return Enum_Server.INFO_SERVER;
	}

	@Override
	public String getMapServiceId() {
		return endpointKey;
	}

	@Override
	public AEndpointRest getEndpoint() {
		return toEndpointInfo();
	}
}
