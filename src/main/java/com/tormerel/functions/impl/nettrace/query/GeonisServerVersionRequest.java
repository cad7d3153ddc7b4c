/*
 * Version request for a GEONIS net trace service that builds its result locally from constants.
 * performRequest fills version through getLow, and getHigh hands it out. getComm lazily creates
 * the REST client from the request context and the endpoint of the service's source, and buildRest
 * gives that client to the RestOperation base.
 */
package com.tormerel.functions.impl.nettrace.query;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.geonis.CommGeonisServerGetVersion;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceSource;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;
import com.tormerel.functions.impl.version.VersionInfo;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * Request for the version descriptor of a GEONIS net trace service
 * 
 * NOTE: This is a dummy implementation that returns UNKNOWN for all values
 */
public class GeonisServerVersionRequest extends RestOperation {

	private static final String GEONIS_SERVER_NAME="GEONIS Server";

	private CommGeonisServerGetVersion comm;
	/**
	 * Null until performRequest has run.
	 */
	private VersionInfo version;

	public GeonisServerVersionRequest(GeonisNetTraceService service) {
		super(service.getSourceInfo());
	}

	protected CommGeonisServerGetVersion getComm() {
		// Created on first use and reused afterwards; getConnection must return a
		// GeonisNetTraceSource or the cast throws.
		if (comm == null) {
			comm = new CommGeonisServerGetVersion(
					RequestContext.getInstance(),
					((GeonisNetTraceSource)getConnection()).createEndpoint());
		}

		return comm;
	}

	@Override
	protected void performRequest() {
		getLow();
	}

	@Override
	protected void getLow() {
		version = new VersionInfo(VersionNumberMisc.UNKNOWN,VersionNumberMisc.UNKNOWN,VersionNumberMisc.UNKNOWN,GEONIS_SERVER_NAME);
	}
	
	public VersionInfo getHigh() {
		return version;
	}

	@Override
	protected RestOperationType isInclusive() {
		return RestOperationType.GeonisServerGetVersion;
	}

	@Override
	protected ACommRest buildRest() {
		return getComm();
	}

}
