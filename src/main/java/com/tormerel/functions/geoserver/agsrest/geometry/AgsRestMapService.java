package com.tormerel.functions.geoserver.agsrest.geometry;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.geomops.InitGeomServiceTask;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * The geometry service instance the geometry operations (buffer, project, union, relation, ...)
 * run against; initialised by reading the service description.
 */
public class AgsRestMapService extends PingableRestService implements com.tormerel.functions.geoserver.agsrest.client.AgsRestMapService {

	private String serviceDescription;

	public AgsRestMapService(GeometryRestEndpointFactory connection) {
		super(connection);
	}

	public GeometryRestEndpointFactory getProjectKey() {
		return (GeometryRestEndpointFactory) super.getSourceInfo();
	}

	@Override
	public String getIdentifier() {
		return getProjectKey().getIdentifier();
	}

	@Override
	protected List<CapabilityInfo> getEndpoints() {
		// The operations of a geometry service are not negotiated; it offers them all.
		return Collections.emptyList();
	}

	@Override
	protected void initialize() {
		try {
			final InitGeomServiceTask task = new InitGeomServiceTask(this);
			task.execute();
			this.serviceDescription = task.getServiceDescription();
			setInitError((UncheckedException) null);
			markAvailable();
		} catch (Exception exception) {
			final UncheckedException initError = ThrowableUtil.wrap("FAILED :: initialize geometry service ("
					+ getProjectKey() + ")", exception);
			setInitError(initError);
			markNotAlive();
			ThrowableUtil.logWarn(Logs.GEOSERVER, "FAILED :: initialize geometry service (" + getProjectKey() + ")", initError);
		}
	}

	/**
	 * The description the geometry service gives of itself, read on initialisation.
	 */
	public String getServiceDescription() {
		ensureInitialized();
		return serviceDescription;
	}

	/**
	 * @return always empty, a geometry service has no item id
	 */
	@Override
	public Optional<String> getItemId() {
		return Optional.empty();
	}
}
