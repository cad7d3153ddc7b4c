/*
 * Uploads a byte payload to a named geoprocessing service and returns the string the upload call
 * yields. The runner keeps the configuration, service name and payload from construction. Each
 * execute looks up a REST client for that configuration through the shared facade and calls its
 * upload, so every call repeats both the lookup and the upload.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import org.apache.log4j.Level;

public class GeoprocessingRunner {

    private final TOOL_GEOPROCESSING_Config fetch;
    private final String serviceName;
    private final byte[] payload;

    public GeoprocessingRunner(TOOL_GEOPROCESSING_Config fetch, String serviceName, byte[] payload) {
        this.fetch = fetch;
        this.serviceName = serviceName;
        this.payload = payload;
    }

    public String execute() {
        try {
            return getRestClient().uploadFile(serviceName, payload);
        } catch (Exception e) {
            if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
                Logs.GEOSERVER.warn(e);
            }
        }
        // Reached only when the lookup or the upload throws, so callers get an empty string
        // instead of an exception.
        return "";
    }

    /**
     * Uploads the payload to the geoprocessing service and returns the item id; same as
     * {@link #execute()}.
     */
    public String upload() {
        return execute();
    }

    private GpServiceApi<? extends ServiceMarker> getRestClient() {
        return (GpServiceApi) GeoServerFacade.INSTANCE.loadRaw(ServiceFactory.forConfig(fetch));
    }
}
