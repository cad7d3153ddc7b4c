/*
 * Reloads the geolocator services registered in a project. reloadAll reads the
 * GEOLOCATOR_SERVICE_Config entries from getRegisteredParameters, and reloadGeolocator wraps each
 * in a new GeolocatorService, obtains its handle and reloads it. Each success and each failure
 * adds its own TimedAction message, and failures are logged as warnings without stopping the loop.
 */
package com.tormerel.core.project.reload.service;

import com.tormerel.core.config.project.GEOLOCATOR_SERVICE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.lifecycle.reload.ProjectLifecycleHooks;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService;
import com.tormerel.functions.geoserver.geolocator.GeolocatorServiceHandle;

import org.apache.log4j.Level;

class GeolocatorServiceReloader implements ProjectLifecycleHooks {

    private GeolocatorServiceReloader() {
    }

    static void reloadAll(Project proj, final TimedAction timedAction) {
        final GEOLOCATOR_SERVICE_Config[] geolocators = proj.getRegisteredParameters(GEOLOCATOR_SERVICE_Config.class);

        for (GEOLOCATOR_SERVICE_Config geolocator : geolocators) {
            reloadGeolocator(geolocator, timedAction);
        }
    }

    private static void reloadGeolocator(GEOLOCATOR_SERVICE_Config geolocator, TimedAction timedAction) {
        try {
            // A new GeolocatorService is built from the config on every reload and passed to
            // getInstance to get the handle that is reloaded.
            GeolocatorServiceHandle service = GeolocatorServiceHandle.getInstance(new GeolocatorService(geolocator));
            service.reload();

            if (timedAction.isEnabled()) {
                timedAction.addMessage(String.format("geolocator service %s", service.getIdentifier()));
            }
        } catch(Exception e){
            if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                // Failure messages name the config's identifier, because the handle may not exist
                // yet when the exception is thrown.
                ThrowableUtil.logWarn(Logs.CONFIG, String.format("Failed to reload the gelocator service %s", geolocator.getIdentifier()), e);
            }
            if (timedAction.isEnabled()) {
                timedAction.addMessage(String.format("geolocator service %s ... failed", geolocator.getIdentifier()));
            }
        }
    }
}
