/*
 * Runs a network analysis REST service: initialize runs a NetworkServiceTask, takes the server
 * version from it and marks the service available, or stores the wrapped error and marks it not
 * alive. solve runs a SolveTask, and on failure parses the server message for unlocated or
 * unreached stop names to build a client error listing them. getJobId builds the route layer
 * validator on first use and caches it, and getSpatialReference depends on that cache. The static
 * parsers accept English and German forms of the server messages and join their results with "; ".
 */
package com.tormerel.functions.geoserver.agsrest.routing;

import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.netw.Type_Response_Solve;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.routing.tasks.NetworkServiceTask;
import com.tormerel.functions.geoserver.agsrest.routing.tasks.SolveParameters;
import com.tormerel.functions.geoserver.agsrest.routing.tasks.SolveTask;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.service.network.NetworkServiceVariant;
import com.tormerel.functions.geoserver.ops.RouteSolver;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.ISpatialReferenceAware;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class NetworkAnalysisService extends PingableRestService
		implements RouteSolver<NetworkServiceVariant>, ISpatialReferenceAware {

	/**
	 * Stop names and ignored attributes are joined with SEPARATOR_WITH_SPACE, so several items
	 * read as "A; B".
	 */
	public static final String SEPARATOR = ";";
	public static final String SEPARATOR_WITH_SPACE = SEPARATOR + " ";

	/**
	 * Each array holds the English and then the German form of one server message, and group 1
	 * captures the quoted stop name.
	 */
	private static final String[] UNLOCATED_STOP_PATTERNS = {
			"Location \"([^\"]+)\" in \"Stops\" is unlocated.",
			"Standort \"([^\"]+)\" in \"Stops\" wurde nicht verortet." };
	private static final String[] UNREACHED_STOP_PATTERNS = {
			"Location \"([^\"]+)\" was unreached.",
			"Standort \"([^\"]+)\" wurde nicht erreicht." };
	/**
	 * Group 1 captures the attribute list up to the next period.
	 */
	private static final String[] IGNORED_ATTRIBUTE_PATTERNS = {
			"The following restriction attributes are not valid and were ignored: ([^.]+).",
			"Die folgenden Restriktionsattribute sind ungültig und wurden ignoriert: ([^.]+)" };

	/**
	 * Null until getJobId succeeds, and a failed build leaves it null so the next call tries
	 * again.
	 */
	private RoutingConfigValidator routeLayer;

	public NetworkAnalysisService(RestNetworkEndpoint layerId) {
		super(layerId);
	}

	@Override
	public String getIdentifier() {
		return getProjectKey().getIdentifier();
	}

	@Override
	public List<CapabilityInfo> getEndpoints() {
		return Collections.singletonList(new CapabilityInfo(CapabilityType.NETWORK_ANALYSIS_ROUTE));
	}

	@Override
	public void initialize() {
		try {
			// The task runs before the version is taken from it, so a failure in execute skips
			// setInitTask and markAvailable.
			NetworkServiceTask serviceTask = new NetworkServiceTask(this);
			serviceTask.execute();
			setInitTask(serviceTask);
			// Clears any error left by an earlier failed initialize.
			setInitError((UncheckedException) null);
			markAvailable();
		} catch (Exception exception) {
			// The exception is stored and logged but not rethrown, so callers learn of the failure
			// only through the init error and the not-alive state.
			UncheckedException initError = ThrowableUtil.wrap("FAILED :: initialize Network Analysis Service ("
					+ getProjectKey() + ")", exception);
			setInitError(initError);
			markNotAlive();
			ThrowableUtil.logWarn(Logs.GEOSERVER, "FAILED :: initialize NaServiceRest (" + getProjectKey() + ")", initError);
		}
	}

	public RestNetworkEndpoint getProjectKey() {
		return (RestNetworkEndpoint) super.getSourceInfo();
	}

	@Override
	public Optional<String> getItemId() {
		return Optional.empty();
	}

	@Override
	public Type_Response_Solve solve(SolveParameters solveParameters) {
		ensureInitialized();
		SolveTask solveTask = new SolveTask(this, solveParameters);
		try {
			solveTask.execute();
		} catch (UncheckedException exception) {
			ErrorUtil.wrapRecoverable(exception);
			// With useAllIfNoneFound true, a message that names no stop lists every stop of the
			// request instead of none.
			final String invalidStops = buildInvalidStopsMessage(exception.getMessage(),
					solveParameters.getFeatures(), true);
			throw ThrowableUtil.wrapWithCode("Route could not be calculated for the given stops: " + invalidStops, null,
					CLIENT_ERROR_CODE.NA_SOLVE_NO_RESULT, invalidStops);
		}
		return solveTask.getResponse();
	}

	@Override
	public RoutingConfigValidator getJobId() {
		ensureInitialized();
		// The routeLayer is built only once; a build that throws is logged and returns null
		// without caching, so the next call tries again.
		if (this.routeLayer == null) {
			try {
				// The host name must equal ROUTE_HOST exactly; any other host gets the generic
				// validator.
				if (ArcgisOnlineRouteLayer.ROUTE_HOST.equals(getProjectKey().requireHost().getHostName())) {
					this.routeLayer = new ArcgisOnlineRouteLayer(this);
				} else {
					this.routeLayer = new RoutingConfigValidator(this);
				}
			} catch (Exception exception) {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "Route layer '" + getProjectKey().getLayerName()
						+ "' could not be fetched from the network service", exception);
				return null;
			}
		}
		return this.routeLayer;
	}

	/**
	 * Collects stop names from the message, then lists those features whose "Name" attribute is
	 * among them, in feature order. For example, the message 'Location "B" in "Stops" is
	 * unlocated.' with stops A, B, C gives "B". A message matching no pattern with
	 * useAllIfNoneFound true gives "A; B; C", and with false it gives "".
	 */
	public static String buildInvalidStopsMessage(String message, List<Feature> features,
			boolean useAllIfNoneFound) {
		StringBuilder stringBuilder = new StringBuilder();
		Set<String> invalidStops = new HashSet<>();
		for (int j = 0; j < UNLOCATED_STOP_PATTERNS.length; j++) {
			Matcher matcher = Pattern.compile(UNLOCATED_STOP_PATTERNS[j]).matcher(message);
			while (matcher.find()) {
				invalidStops.add(matcher.group(1));
			}
			// The first language whose pattern finds a name wins, and the other pattern is
			// skipped.
			if (!invalidStops.isEmpty()) {
				break;
			}
		}
		for (int k = 0; k < UNREACHED_STOP_PATTERNS.length; k++) {
			Matcher matcher = Pattern.compile(UNREACHED_STOP_PATTERNS[k]).matcher(message);
			while (matcher.find()) {
				invalidStops.add(matcher.group(1));
			}
			// This checks the set shared with the unlocated loop, so once unlocated names were
			// found, only the first unreached pattern is scanned.
			if (!invalidStops.isEmpty()) {
				break;
			}
		}
		List<String> stopNames = new ArrayList<>();
		// Listing every stop applies only when no name was parsed at all.
		boolean useAll = invalidStops.isEmpty() ? useAllIfNoneFound : false;
		for (Feature feature : features) {
			String stopName = getStopName(feature);
			// A feature name that appears twice in the features is listed twice, because the
			// output follows the features and not the set.
			if ((invalidStops.contains(stopName)) || (useAll)) {
				stopNames.add(stopName);
			}
		}

		// Fewer listed stops than parsed names means the message named stops that no feature
		// carries.
		if (stopNames.size() < invalidStops.size()) {
			ThrowableUtil.logWarn(Logs.UTIL,
					"Not all invalid stops could be assigned to a stoplabel. This is not correct and should be investigated further.",
					null);
		}
		for (String stopName : stopNames) {
			if (stringBuilder.length() > 0) {
				stringBuilder.append(SEPARATOR_WITH_SPACE);
			}
			stringBuilder.append(stopName);
		}
		return stringBuilder.toString();
	}

	private static String getStopName(Feature feature) {
		String name = CommBeansUtil.getFeatureAttributeAsString(feature, "Name");
		// A missing name is only logged and is still returned, so the caller compares against that
		// value.
		if (Objects.isVoid(name)) {
			ThrowableUtil.logWarn(Logs.UTIL,
					"The routing stop feature '" + feature
							+ "' does not have a name. This is not correct and should be investigated further",
					null);
		}
		return name;
	}

	/**
	 * Returns the captured attribute lists of the first language pattern that matches, joined with
	 * "; ", or an empty string when neither matches.
	 */
	public static String extractIgnoredAttributes(String message) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int j = 0; j < IGNORED_ATTRIBUTE_PATTERNS.length; j++) {
			Matcher matcher = Pattern.compile(IGNORED_ATTRIBUTE_PATTERNS[j]).matcher(message);
			while (matcher.find()) {
				if (stringBuilder.length() > 0) {
					stringBuilder.append(SEPARATOR_WITH_SPACE);
				}
				stringBuilder.append(matcher.group(1));
			}
			if (stringBuilder.length() > 0) {
				break;
			}
		}
		return stringBuilder.toString();
	}

	@Override
	public ISpatialReference getSpatialReference() {
		// Null until getJobId has built the route layer.
		if (this.routeLayer == null) {
			return null;
		}
		return this.routeLayer.getSpatialReference();
	}

	@Override
	public String toString() {
		ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		toStringBuilder.appendSuper(super.toString());
		// The version is the one that setInitTask stored from the service info task.
		toStringBuilder.append("version", getVersion());
		return toStringBuilder.toString();
	}

	@Override
	public ServiceHandle getServiceHandle() {
		return getProjectKey();
	}

	@Override
	public RestService getSourceInfo() {
		return getProjectKey();
	}

	/**
	 * Takes the server version from the service info task.
	 */
	protected void setInitTask(NetworkServiceTask task) {
		// initialize calls this only after the service task ran successfully.
		updateVersion(task);
	}

	/**
	 * The capability of the given type, or null, as {@link #getCapability(CapabilityType)}.
	 */
	public CapabilityInfo findCapability(CapabilityType type) {
		return getCapability(type);
	}
}
