/*
 * Loads the extended map service information (field formats, selection renderer settings,
 * collapsed TOC group state, going by the warnings) into each map service that does not have it
 * yet. One call to resolveExtendedInfos first looks up the project's primary map service to act as
 * the SOE service, then runs each service through three filters in turn: capability already
 * present, host resolvable and supporting extensions, and source available. A service is loaded
 * from itself when it has its own SOE core; otherwise it is loaded from the SOE service, but only
 * if both run on the same host. If neither source exists, a warning is logged instead. Each lookup
 * step appends a message to the shared timed logger from a finally block, so the trace is written
 * even when a step throws.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.soe.Functionality;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;

import org.apache.log4j.Level;

/**
 * The held Project is the one searched for the primary map service and the one named, by title and
 * error id, in the warnings.
 */
public class ExtendedInfoResolver extends Holder<Project> {

	/**
	 * Receives one trace message per SOE lookup, host lookup and fetch attempt.
	 */
	private final TimedAction logger;

	public ExtendedInfoResolver(final Project holder, TimedAction logger) {
		super(holder);
		this.logger = logger;
	}

	TimedAction getLogger() {
		return logger;
	}

	/**
	 * The SOE service is resolved once, before the loop, and shared by every service; an empty
	 * iterable still triggers that lookup and its log message.
	 */
	public void resolveExtendedInfos(final Iterable<MapServiceRest> services) {
		final MapServiceRest soeService = resolveSoeService();

		for (final MapServiceRest service : services) {
			fetchIfMissing(soeService, service);
		}
	}

	/**
	 * An empty Optional is turned into null, which fetchForHost reads as "no SOE service"; the log
	 * line then shows "N/A".
	 */
	private MapServiceRest resolveSoeService() {
		MapServiceRest result = null;
		try {
			result = MapServiceGroup.findPrimaryMapService(getHolder()).orElseGet(() -> null);
			return result;
		} finally {
			getLogger().addMessage(String.format("SOE service resolved: %s", describeService(result)));
		}
	}

	private void fetchIfMissing(MapServiceRest soeService, MapServiceRest service) {
		// Services that already hold the EXTENDED_INFOS capability are skipped, so calling
		// resolveExtendedInfos again does not reload them.
		if (service.getCapability(CapabilityType.EXTENDED_INFOS) != null) {
			return;
		}
		fetchExtendedInfos(soeService, service);
	}

	private void fetchExtendedInfos(MapServiceRest soeService, MapServiceRest service) {
		final RestHost host = resolveHost(service);
		// A null host means resolveHost caught a RuntimeException, and those services are skipped
		// without a warning.
		if (host == null || !host.getServerInfo().supportsExtensions()) {
			return;
		}
		fetchForHost(soeService, host, service);
	}

	private void fetchForHost(MapServiceRest soeService, RestHost host, MapServiceRest service) {
		// A service's own SOE core takes precedence over the shared SOE service, which is only the
		// fallback.
		if (SoeCoreChecker.hasSoeCore(service)) {
			// SoeCore based
			fetchUsingService(service);
		} else if (soeService != null) {
			fetchViaSoe(soeService, host, service);
		} else {
			warnNoSoe(service);
		}
	}

	private void fetchUsingService(MapServiceRest service) {
		try {
			service.loadExtendedInfo(service);
		} finally {
			getLogger().addMessage(String.format("extended infos fetched (using the service itself) for: %s", describeService(service)));
		}
	}

	private void fetchViaSoe(MapServiceRest soeService, RestHost host, MapServiceRest service) {
		try {
			// The SOE service's host is resolved again here, and extended infos are loaded only
			// when it equals the map service's host.
			if (host.equals(resolveHost(soeService))) {
				service.loadExtendedInfo(soeService);
			} else {
				warnDifferentHost(soeService, service);
			}
		} finally {
			getLogger().addMessage(
					String.format("extended infos fetched (using the SOE service) for: %s", describeService(service)));
		}
	}

	/**
	 * Any RuntimeException from requireHost becomes null, and the finally block still logs the
	 * result, as "N/A" in that case.
	 */
	private RestHost resolveHost(MapServiceRest service) {
		RestHost result = null;
		try {
			result = service.getService().requireHost();
			return result;
		} catch (RuntimeException e) {
			// No resolvable host; the caller skips the service.
			return null;
		} finally {
			getLogger().addMessage(String.format("host resolved: %s for %s", describeHost(result), describeService(service)));
		}
	}

	private static String describeHost(RestHost host) {
		return host != null ? host.getHostName() : "N/A";
	}

	private static String describeService(MapServiceRest service) {
		return service != null ? service.getServiceName() : "N/A";
	}

	/**
	 * Returns the id of the project's GLOBAL map-context exception, or "NA" if none is recorded,
	 * so the warning can be matched to that error.
	 */
	private static String getErrorId(Project project) {
		UncheckedException exception = project.getMapContext().findException(Functionality.GLOBAL);
		return exception != null ?	exception.getId() : "NA";
	}

	/**
	 * The log level is checked first so the message string is only built when WARN output is
	 * enabled.
	 */
	private void warnNoSoe(MapServiceRest service) {
		if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
			ThrowableUtil.logWarn(Logs.GEOSERVER, "can not fetch extended map service information for "
					+ service.getService().getIdentifier()
					+ " (e.g. information about field format, selection renderer settings, collapsed state of TOC group layers)"
					+ " because no SOE (extension) service was provided (project: " + getHolder().getTitle() + ", errorID: "
					+ getErrorId(getHolder()) + ")", null);
		}
	}

	/**
	 * Builds the message only when WARN is enabled and names both services' identifiers so the
	 * host mismatch can be traced.
	 */
	private void warnDifferentHost(MapServiceRest soeService, MapServiceRest service) {
		if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
			ThrowableUtil.logInfo(Logs.GEOSERVER,
					"can not fetch extended map service information for "
							+ service.getService().getIdentifier()
							+ " (e.g. information about field format, selection renderer settings, collapsed state of TOC group layers)"
							+ " with the provided SOE (extension) service (project: " + getHolder().getTitle()
							+ ", SOE (extension) service: " + soeService.getService().getIdentifier()
							+ ") because the SOE (extension) service is"
							+ " running on a different host than the map service.",	null);
		}
	}

}
