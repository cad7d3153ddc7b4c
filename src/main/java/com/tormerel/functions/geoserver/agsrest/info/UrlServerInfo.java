/*
 * Variant of ServerInfo that queries the info answer through an EndpointInfo931 built directly
 * from the URL and keeps only the current version. Owning system URL and token service URL are
 * always null, and the token flag is always false, whatever the server answers.
 */
package com.tormerel.functions.geoserver.agsrest.info;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommInfo;
import com.tormerel.comm.beans.comm.Type_Response_Info;
import com.tormerel.comm.endpoint.EndpointInfo931;
import com.tormerel.functions.geoserver.agsrest.operation.OperationType;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;

public class UrlServerInfo
	extends ServerInfo {

	/**
	 * This class has its own CommInfo cache, separate from the parent's private one, which it
	 * never fills since getHigh is overridden.
	 */
	private CommInfo commInfo;
	private String version;
	private final String url;

	public UrlServerInfo(String url) {
		super(new InfoEndpoint(url));
		this.url = url;
	}

	@Override
	protected CommInfo getHigh() {
		if (commInfo == null) {
			commInfo = new CommInfo(RequestContext.getInstance(), new EndpointInfo931(url));
		}
		return commInfo;
	}

	@Override
	protected void getLow() {
		final Type_Response_Info response = getHigh().getResponseREST();
		version = response.getCurrentVersion();
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public String getOwningSystemUrl() {
		return null;
	}

	@Override
	public boolean onSuccess() {
		return false;
	}

	@Override
	public String getTokenServicesUrl() {
		return null;
	}

	@Override
	protected OperationType isInclusive() {
		return OperationType.TokenInfo;
	}

	@Override
	protected ACommRest buildRest() {
		return (ACommRest) getHigh();
	}
}
