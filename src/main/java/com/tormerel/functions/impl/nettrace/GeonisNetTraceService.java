/*
 * Wraps a GEONIS network trace REST source as a service whose availability comes from two
 * requests: a server version request and a network definitions request. ensureInitialized runs the
 * inherited initialization and then loadVersionAndDefinitions, which resets the error and runs
 * both requests in turn. A failure in either request stores a wrapped error and marks the status
 * NOT_ALIVE. Callers get project-specific traces built from the cached definitions, and
 * applyVersion runs a trace query for a session state. Static helpers report to the session and
 * the log that no trace service is configured.
 */
package com.tormerel.functions.impl.nettrace;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.comm.endpoint.geonis.EndpointGeonis;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.MultiLogger;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapServiceInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ops.RecordSource;
import com.tormerel.functions.impl.nettrace.layers.FeatureReference;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceProvider;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceSource;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionState;
import com.tormerel.functions.impl.geonis.network.NetworkDefinition;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;
import com.tormerel.functions.impl.nettrace.query.GeonisServerVersionRequest;
import com.tormerel.functions.impl.nettrace.query.NetworkDefinitionsRequest;
import com.tormerel.functions.impl.nettrace.query.NetworkTraceQueryRequest;
import com.tormerel.functions.impl.version.VersionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This is a GEONIS network trace service on top of a pingable REST endpoint. Its availability
 * comes from the version and network-definition requests made by loadVersionAndDefinitions, not from the ping.
 */
public class GeonisNetTraceService extends PingableRestService
        implements RecordSource<ServiceVariants.ServiceVariantF, NetTraceSessionState>, GeonisNetTraceProvider {

    private final GeonisNetTraceSource endpoint;

    private final ConfigParameterReferences config;

    /**
     * Starts as NOT_INITIALIZED and is changed only through setError, so it always matches whether
     * error is null.
     */
    private ServiceStatus status;

    private UncheckedException error;

    /**
     * Replaced on each successful definitions request; a failed request keeps the previous list.
     */
    private List<NetworkDefinition> networkDefinitions = new ArrayList<>();

    /**
     * Stays null until a version request succeeds, and keeps the old value when a later one fails.
     */
    private VersionInfo versionInfo;

    /**
     * Service item id from the MapServiceInfo request in initialize; null before that runs.
     */
    private String message;

    public GeonisNetTraceService(GeonisNetTraceSource source) {
        super(source);
        endpoint = source;
        config = new ConfigParameterReferences();
        status = ServiceStatus.NOT_INITIALIZED;
    }

    @Override
    public Resource_Status getStatus() {
        // Only an available status maps to INITIALIZED; NOT_INITIALIZED and NOT_ALIVE both report
        // UNAVAILABLE.
        if (status.isAvailable()) {
            return Resource_Status.INITIALIZED;
        } else {
            return Resource_Status.UNAVAILABLE;
        }
    }

    @Override
    public void ensureInitialized() {
        // Initialization runs only while the connection is not yet available and any earlier error
        // is recoverable. Otherwise the stored error, if any, is rethrown.
        if (needsInitialization()) {
            super.ensureInitialized();
            loadVersionAndDefinitions();
            return;
        }
        // Reached when initialization is skipped: either the service is already available, or the
        // stored error is not recoverable and is thrown again on every call, so no retry happens.
        if (error != null) {
            throw error;
        }
    }

    // true if the service is not yet available and the last error (if any) is recoverable
    private boolean needsInitialization() {
        // For example, after a recoverable failure the status is NOT_ALIVE and the error is
        // recoverable, so each call to ensureInitialized retries both requests.
        return !getConnectionStatus().isAvailable()
                && (getError() == null || getError().isRecoverable());
    }

    @Override
    public void reload() {
        loadVersionAndDefinitions();
    }

    @Override
    public boolean isUsable() {
        return true;
    }

    @Override
    public UncheckedException getError() {
        return error;
    }

    @Override
    public UncheckedException getFallbackError() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return endpoint.getIdentifier();
    }

    @Override
    public RestService<EndpointGeonis> getSourceInfo() {
        return endpoint;
    }

    @Override
    public ServiceStatus getConnectionStatus() {
        return status;
    }

    @Override
    public ConfigParameterReferences getConfig() {
        return config;
    }

    private void loadVersionAndDefinitions() {
        // Clearing first sets the status to AVAILABLE before the requests run, so a later failure
        // is the only thing that marks the service NOT_ALIVE. Both requests always run. If both
        // fail, the definitions error overwrites the version error. If only the version request
        // fails, its error stays even though the definitions load.
        setError((UncheckedException) null);
        loadVersion();
        loadDefinitions();
    }

    private void loadVersion() {
        try {
            GeonisServerVersionRequest request = new GeonisServerVersionRequest(this);
            request.execute();
            versionInfo = request.getHigh();
        }
        catch (Throwable e) {
            setError(ThrowableUtil.wrap("failed to get version of the GEONIS network trace service (" + getSourceInfo() + ")", e));
            ThrowableUtil.logWarn(Logs.FUNCTIONS_NETTRACE, "failed to get version of the GEONIS network trace service (" + getSourceInfo() + ")", error);
        }
    }

    private void loadDefinitions() {
        try {
            NetworkDefinitionsRequest request = new NetworkDefinitionsRequest(this);
            request.execute();
            // Reached only after execute succeeded, so the cached definitions are cleared only
            // when new ones have been fetched.
            networkDefinitions.clear();
            networkDefinitions = request.getNetworkDefinitions();
        }
        catch (Throwable e) {
            setError(ThrowableUtil.wrap("failed to get network definitions of the GEONIS network trace service (" + getSourceInfo() + ")", e));
            ThrowableUtil.logWarn(Logs.FUNCTIONS_NETTRACE, "failed to get network definitions of the GEONIS network trace service (" + getSourceInfo() + ")", error);
        }
    }

    private void setError(UncheckedException cause) {
        error = cause;
        if (cause == null) {
            status = ServiceStatus.AVAILABLE;
        } else {
            status = ServiceStatus.NOT_ALIVE;
        }
    }

    /**
     * Builds a fresh NetworkTrace for every cached definition on each call and keeps only the
     * editable ones. Every rejected definition is logged again on each call.
     */
    public final List<NetworkTrace> setAuthenticationLevel(GroupProject project) {
        List<NetworkTrace> list = new ArrayList<>();
        for (NetworkDefinition definition : networkDefinitions) {
            NetworkTrace trace = new NetworkTrace(definition, project);
            if (trace.isEditable()) {
                list.add(trace);
            } else {
                ThrowableUtil.logWarn(Logs.FUNCTIONS_NETTRACE,
                        "Configured network definition '" + trace.toString() + "' is not valid." +
                        " Will not be used in the project."
                        + " Please check your project configuration (name of the definition, start, result tables, etc)!", null);
            }
        }
        return list;
    }

    /**
     * The valid network traces of the project; same as {@link #setAuthenticationLevel(GroupProject)}.
     */
    public List<NetworkTrace> getNetworkDefinitions(GroupProject project) {
        return setAuthenticationLevel(project);
    }

    /**
     * Same as {@link #getNetworkDefinitions(GroupProject)}.
     */
    public List<NetworkTrace> getNetworks(GroupProject project) {
        return getNetworkDefinitions(project);
    }

    public Optional<NetworkTrace> getNetworkDefinition(GroupProject project, String dataModelIdentifier) {
        // Linear search over the freshly built traces. The first trace whose identifier equals the
        // given one wins, and a non-editable definition is never found.
        for (NetworkTrace definition : setAuthenticationLevel(project)) {
            if (definition.getIdentifier()
                    .equals(dataModelIdentifier)) {
                return Optional.of(definition);
            }
        }
        return Optional.empty();
    }

    @Override
    public VersionInfo getProjectKey() {
        return versionInfo;
    }

    public static void getJobId() {
        // Passing a null action makes logMissingService write to the log rather than to a timed
        // action.
        logMissingService((TimedAction) null);
    }

    /**
     * Reports that no net trace service is configured; same as {@link #getJobId()}.
     */
    public static void reportUnavailable() {
        getJobId();
    }

    public static void reportMissingService(TimedAction action) {
        logMissingService(action);
    }

    private static void logMissingService(TimedAction action) {
        // The user message is set in the session's status tracker whether or not an action is
        // given. The log warning goes to both the net trace and config logs only when there is no
        // action; otherwise the text is attached to the action.
        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.MISSING_GEONIS_TRACE_SERVICE);
        final String msg = "no GEONIS net trace service configured";
        if (action == null) {
            ThrowableUtil.logWarn(new MultiLogger(Logs.FUNCTIONS_NETTRACE, Logs.CONFIG), msg, null);
        } else {
            action.addMessage(msg);
        }
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("identifier", getIdentifier());
        builder.append("version", getVersion());
        return builder.toString();
    }

    @Override
    public Iterable<FeatureReference> applyVersion(NetTraceSessionState trace) {
        // Runs the trace query for the given session state against this service. No failure is
        // caught here, so request errors reach the caller.
        NetworkTraceQueryRequest request = new NetworkTraceQueryRequest(this, trace);
        request.execute();
        return request.getResults();
    }

    @Override
    public String getHostUrl() {
        return getSourceInfo().getHostUrl();
    }

    @Override
    public Optional<String> getItemId() {
        // Empty until initialize has stored an item id.
        return Optional.ofNullable(message);
    }

    @Override
    protected void initialize() {
        // Executes a MapServiceInfo request against this service and keeps only its service item
        // id.
        storeStatusMessage(getFirstConnection());
    }

    @Override
    protected List<CapabilityInfo> getEndpoints() {
        // Reports no capability endpoints for this service.
        return Collections.emptyList();
    }

    private MapServiceInfo getFirstConnection() {
        MapServiceInfo info = new MapServiceInfo(this);
        info.execute();
        return info;
    }

    private void storeStatusMessage(MapServiceInfo info) {
        message = info.getServiceItemId();
    }

    @Override
    public ServiceHandle getServiceHandle() {
        return getSourceInfo();
    }
}
