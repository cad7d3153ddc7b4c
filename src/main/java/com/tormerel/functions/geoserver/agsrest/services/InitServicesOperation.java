/*
 * Probes a services directory to initialize it: initialize sends a GetServicesOperation for the
 * root folder and records the outcome on this object. The probe has no item id and no capability
 * endpoints, and it takes its identifier from the source info.
 */
package com.tormerel.functions.geoserver.agsrest.services;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.log4j.Level;

public class InitServicesOperation extends PingableRestService {

	public InitServicesOperation(ServicesRestEndpoint service) {
		super(service);
	}

	@Override
	public String getIdentifier() {
		return getSourceInfo().getIdentifier();
	}

	@Override
	public Optional<String> getItemId() {
		return Optional.empty();
	}

	@Override
	protected void initialize() {
		try {
			// The empty folder name lists the root of the directory; constructing the operation
			// may also raise this object's authentication level.
			new GetServicesOperation(InitServicesOperation.this, "").execute(); //$NON-NLS-1$
			// On success, any error left by an earlier failed attempt is cleared before the
			// service is marked available.
			setInitError((UncheckedException) null);
			markAvailable();
		} catch (Exception e) {
			final UncheckedException ux = ThrowableUtil.wrap("FAILED :: initialize services REST operation (" + getSourceInfo() + ")", e); //$NON-NLS-1$ //$NON-NLS-2$
			setInitError(ux);
			markNotAlive();
			if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "FAILED :: initialize services REST operation (" + getSourceInfo() + ")", ux); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

	}

	@Override
	protected List<CapabilityInfo> getEndpoints() {
		return Collections.emptyList();
	}
}
