package com.tormerel.functions.geoserver.agsrest.info;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommInfo;
import com.tormerel.comm.beans.comm.Type_Response_Info;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.version.VersionProvider;
import com.tormerel.functions.geoserver.agsrest.operation.OperationType;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Server info operation. getLow() fills the fields from the info response, and the getters return
 * null or false until it has run.
 */
public class ServerInfo
	extends RestOperation
	implements VersionProvider {

	private CommInfo commInfo;
	private boolean tokenBasedSecurity;
	private String tokenServicesUrl;
	private String owningSystemUrl;
	private String currentVersion;

	public ServerInfo(InfoEndpoint endpoint) {
		super(endpoint);
	}

	/**
	 * The comm object is created once per instance and also serves as the REST object in
	 * buildRest().
	 */
	protected CommInfo getHigh() {
		if (commInfo == null) {
			commInfo = new CommInfo(RequestContext.getInstance(), ((InfoEndpoint) getRestService()).toEndpointInfo());
		}
		return commInfo;
	}

	@Override
	protected void getLow() {
		final Type_Response_Info response = getHigh().getResponseREST();

		// This assumes the response always carries auth info, otherwise a NullPointerException
		// follows.
		tokenBasedSecurity = response.getAuthInfo().isIsTokenBasedSecurity();
		tokenServicesUrl = response.getAuthInfo().getTokenServicesUrl();
		owningSystemUrl = response.getOwningSystemUrl();
		currentVersion = response.getCurrentVersion();
	}


	@Override
	public String getVersion() {
		return currentVersion;
	}

	public String getOwningSystemUrl() {
		return owningSystemUrl;
	}

	/**
	 * This returns whether the server uses token-based security.
	 */
	public boolean onSuccess() {
		return tokenBasedSecurity;
	}

	public String getTokenServicesUrl() {
		return tokenServicesUrl;
	}

	@Override
	protected OperationType isInclusive() {
		return OperationType.TokenInfo;
	}

	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.append("commREST", commInfo);
		sb.append("isTokenBasedSecurity", tokenBasedSecurity);
		sb.append("tokenServicesURL", tokenServicesUrl);

		return sb.toString();
	}

	@Override
	protected ACommRest buildRest() {

		return (ACommRest) getHigh();
	}

	/**
	 * Sends the info request and reads the answer, as {@link #execute()}, with the request's status
	 * tracker quiet: a failed probe is the resolver's to handle, not a status of the request.
	 */
	public void load() {
		StatusTracker<?> tracker = StatusTracker.getInstanceFromSession();
		boolean wasQuiet = tracker != null && tracker.isQuiet();
		if (tracker != null) {
			tracker.setQuiet(true);
		}
		try {
			execute();
		} finally {
			if (tracker != null) {
				tracker.setQuiet(wasQuiet);
			}
		}
	}

	/**
	 * The URL of the token service of the server, as {@link #getTokenServicesUrl()}; null if the
	 * server issues no tokens.
	 */
	public String getTokenServicesUrl2() {
		return getTokenServicesUrl();
	}

	/**
	 * The server version read from the answer, as {@link #getVersion()}.
	 */
	@Override
	public String getValue() {
		return getVersion();
	}
}
