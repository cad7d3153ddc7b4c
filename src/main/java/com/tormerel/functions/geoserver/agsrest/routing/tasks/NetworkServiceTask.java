/*
 * Queries a network analysis service's root resource through a lazily built CommNaServer and keeps
 * the reported version and service description. getLow fetches the response via getHigh, and
 * buildRest hands out the same cached client, so both share one instance until prepareRetry
 * discards it. version and serviceDescription stay null until getLow has run, and getVersion and
 * getValue both return the version.
 */
package com.tormerel.functions.geoserver.agsrest.routing.tasks;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommNaServer;
import com.tormerel.comm.beans.netw.Type_Response_Naserver;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.version.VersionProvider;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.routing.NetworkAnalysisService;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkEndpoint;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * Used to check a Network service for available methods
 *
 */
public class NetworkServiceTask extends AuthRestOperation implements VersionProvider {

	private CommNaServer commNaServer;
	private String version;
	private String serviceDescription;

	public NetworkServiceTask(NetworkAnalysisService proxy) {
		super(proxy);
	}

	@Override
	protected void prepareRetry() {
		commNaServer = null;
	}

	protected CommNaServer getHigh() {
		// The client is built once and then reused; after prepareRetry nulls the field, the next
		// call builds a new one, reading the endpoint identifier and calling findToken() again.
		if (commNaServer == null) {
			commNaServer = new CommNaServer(RequestContext.getInstance(), ((RestNetworkEndpoint) getConnection()).buildIdentifier(), findToken());
		}
		return commNaServer;
	}

	@Override
	protected void getLow() {
		Type_Response_Naserver servicesResponse = getHigh().getResponseREST();
		version = servicesResponse.getCurrentVersion();
		// A version that Objects.isVoid reports as void is replaced by the UNKNOWN marker, so
		// after getLow the version is never left void.
		if (Objects.isVoid(version)) {
			version = VersionNumberMisc.UNKNOWN.toString();
		}
		servicesResponse.getRouteLayers();
		serviceDescription = servicesResponse.getServiceDescription();
	}

	@Override
	public String getVersion() {
		return version;
	}

	/**
	 * The service description the network service reported; null before any run.
	 */
	public String getServiceDescription() {
		return serviceDescription;
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.InitNetworkService;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

	/**
	 * The server version read from the answer, as {@link #getVersion()}.
	 */
	@Override
	public String getValue() {
		return getVersion();
	}
}
