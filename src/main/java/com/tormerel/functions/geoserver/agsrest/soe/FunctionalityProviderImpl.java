/*
 * Binds one functionality to the map service that should deliver it, deciding once in the
 * constructor. A configured service that passes the SOE core check is used as-is. Otherwise a
 * diagnostic message is built and the shared fallback service is used if present; failing that,
 * the service is left null. The message is stored as an exception and the provider is marked
 * unavailable. Reading the service logs that failure once, at warn or error level. After that,
 * `available` is flipped to true so later reads log at debug only.
 */
package com.tormerel.functions.geoserver.agsrest.soe;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.feature.rest.RestServiceMarker;

import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

public class FunctionalityProviderImpl implements FunctionalityProvider<RestServiceMarker> {

    private final Functionality functionality;
    private final String projectName;
    private final AbstractMapService service;
    private final UncheckedException exception;
    /**
     * False only from a failed construction until the first read of the active service. logFailure
     * then sets it to true, so the warning or error is reported once per provider.
     */
    private boolean available;

    @SuppressWarnings("unchecked")
    public FunctionalityProviderImpl(Functionality functionality, AbstractMapService wrcs,
                                     Optional<Pair<AbstractMapService, Functionality>> fallbackDiscoveredAlternativeOfGlobalDomain,
                                     String projectName) {
        super();
        this.functionality = functionality;
        this.projectName = projectName;
        // A null service and one failing the SOE core check take the same path; only the message
        // differs. supportsSoe contacts the service, so construction can be slow when the service
        // is down.
        if (wrcs == null || !SoeCoreChecker.supportsSoe(wrcs)) {
            StringBuilder message = new StringBuilder();
            if (wrcs != null) {
                String id = new MapServerService(wrcs).buildIdentifier().getServiceURL();
                if (functionality == Functionality.GLOBAL) {
                    message.append("ignoring global output service (project: " + projectName + ", functionality: "
                            + functionality + ", service: " + id + ") due to unavailable WebOffice Server Object Extension (SOE) capability!");
                } else {
                    message.append("ignoring specifically configured service (project: " + projectName
                            + ", functionality: " + functionality + ", service: " + id
                            + ") due to unavailable WebOffice Server Object Extension (SOE) capability. "
                            + "when explicitly configuring that service, please ensure that the service is running and has a valid WebOffice Server Object Extension (SOE) configured!");
                }
                // The gateway capability separates a half-configured SOE (gateway present, core
                // not usable) from no SOE at all. In the first case the gateway operation URL is
                // appended for quick analysis in a browser.
                if (SoeGatewayChecker.supportsGateway(wrcs)) {
                    message.append("\n");
                    message.append(
                            "it appears that an unsuccessful attempt to configure the WebOffice Server Object Extension (SOE) was made since the SOE is activated but not fully enabled. please copy the link below to your browser for a quick analysis:");
                    message.append("\n");
                    message.append("\n");
                    message.append(
                            new MapServerService(wrcs).buildIdentifier().getOperationURL("exts/SynSOEGateway"));
                    message.append("\n");
                } else {
                    message.append("\n");
                    message.append(
                            "the WebOffice Server Object Extension (SOE) is not activated on the service or the service is not running. please refer to the WebOffice Documentation on how to activate "
                                    + "and configure the WebOffice Server Object Extension (SOE)");
                }
            } else {
                message.append("no extension service available (project: " + projectName + ", functionality: "
                        + functionality + ") due to missing configuration!");
            }
            message.append("\n");
            // The fallback is the first service in the project's map that passed the SOE core
            // probe. It replaces the service, but the failure is still recorded, so the first read
            // logs a warning rather than an error.
            if (fallbackDiscoveredAlternativeOfGlobalDomain.isPresent()) {
                message.append("\n");
                this.service = fallbackDiscoveredAlternativeOfGlobalDomain.get().getLeft();
                message.append("another service config which can provide full functionality ("
                        + new MapServerService(this.service).buildIdentifier().getServiceURL()
                        + ", originally configured for functionality: "
                        + fallbackDiscoveredAlternativeOfGlobalDomain.get().getRight() + ") will be used as replacement.");
            } else if (functionality == Functionality.GLOBAL) {
                message.append("\n");
                message.append("a variety of functionalities throughout the entire project will be disabled!");
                this.service = null;
            } else {
                message.append("\n");
                message.append("no global extension service was provided to be used as replacement "
                        + "therefore the requested functionality (" + functionality + ") will be disabled!");
                this.service = null;
            }
            // The exception is only created and stored, never thrown. getException hands it out,
            // and the logging methods read its message and id.
            exception = ThrowableUtil.create(message.toString());
            available = false;
        } else {
            this.service = wrcs;
            this.exception = null;
            this.available = true;
        }
    }

    @Override
    public UncheckedException getException() {
        return exception;
    }

    @Override
    public Functionality getFunctionality() {
        return functionality;
    }

    /**
     * Returns the chosen service, or null when neither the configured nor a fallback service is
     * usable. Every call made while an exception is stored goes through handleFailure, so repeated
     * reads keep producing debug output after the first report.
     */
    public AbstractMapService getActiveService() {
        if (exception != null) {
            handleFailure();
        }
        return service;
    }

    /**
     * The first call after a failed construction reports the failure. Later calls only produce
     * debug details.
     */
    private void handleFailure() {
        if (!available) {
            logFailure();
        } else {
            logDebugDetails();
        }
    }

    /**
     * A present service here can only be the fallback, so the problem is a warning. A null service
     * means the functionality is lost, so it is logged as an error.
     */
    private void logFailure() {
        if (service != null) {
            Logs.CONFIG.warn("a problem occurred trying to provide WebOffice Server Object Extension (SOE) based functionality (project: " + projectName
                    + ", functionality: " + functionality + "): " + exception.getMessage());
        } else {
            Logs.CONFIG.error("failed to provide WebOffice Server Object Extension (SOE) based functionality "
                    + "(project: " + projectName + ", functionality: " + functionality + "): "
                    + exception.getMessage());
        }
        // Marks the failure as reported so subsequent reads go to logDebugDetails instead of
        // repeating the warning or error.
        available = true;
    }

    private void logDebugDetails() {
        // Logs only when no service exists at all, so a working fallback stays silent after its
        // first warning. The debug line carries the exception id, not its message.
        if (service == null && Logs.CONFIG.isDebugEnabled()) {
            ThrowableUtil.logDebug(Logs.CONFIG,
                    "failed to provide WebOffice Server Object Extension (SOE) based functionality "
                            + "(project: " + projectName + ", functionality: "
                            + functionality + ", errorID: " + exception.getId() + ")",
                    null);
        }
    }

    /**
     * Same as getActiveService, including the one-time failure logging, returned as a raw
     * MapService.
     */
    @Override
    public MapService getService() {
        return getActiveService();
    }

}
