/*
 * Reloads the map-related services registered in a project, choosing how to build each one from
 * the config's type. reloadService asks createServiceByType for a ServiceDescriptor. Geometry and
 * network service configs have their own factories; anything else goes through MapServiceResolver
 * and then falls back to WFS or AGS feature service configs. A descriptor is loaded raw through
 * GeoServerFacade and reloaded only when usable, while a null descriptor skips the service. On
 * failure an UncheckedException is either shown on the client or logged at debug level, and the
 * TimedAction receives a failed message.
 */
package com.tormerel.core.project.reload.service;

import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_GEOMETRYSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.lifecycle.reload.ProjectLifecycleHooks;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GeometryServiceFactory;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.RestServiceFactory;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.service.AgsServiceFactory;
import com.tormerel.functions.geoserver.wfs.WfsServiceFromConfig;

class MapServiceReloader implements ProjectLifecycleHooks {

    private MapServiceReloader() {
    }

    static void reloadAll(Project p, final TimedAction timedAction) {
        // Every registered parameter of type Service is visited, whatever its subtype;
        // createServiceByType decides what happens to each one.
        Service[] services = p.getRegisteredParameters(Service.class);
        for (Service mapService : services) {
            reloadService(mapService, timedAction);
        }
    }

    private static void reloadService(Service service, final TimedAction timedAction) {
        ServiceDescriptor<?> serviceInfo = null;
        GisService<?> svc = null;
        try {
            serviceInfo = createServiceByType(service, timedAction);
            // A null descriptor skips the service without a failure message.
            if (serviceInfo != null) {
                svc = GeoServerFacade.INSTANCE.loadRaw(serviceInfo);
                // An unusable service is not reloaded but is still reported as a map service in
                // the timed action.
                if (svc.isUsable()) {
                    svc.reload();
                }

                if (timedAction.isEnabled()) {
                    timedAction.addMessage("map service " + svc.getIdentifier());
                }
            }
        } catch(Exception e){
            // Before a descriptor exists the config's toString names the service; afterwards the
            // descriptor's describe() is used.
            String serviceName = serviceInfo == null
                ? service.toString()
                : serviceInfo.describe();
            UncheckedException ex = new UncheckedException("Failed to reload the map service " + serviceName, e, LOG_ERROR_CODE.SERVICE_INIT_FAILED, serviceName);
            // Failures are shown on the client only when a descriptor exists and asks for display;
            // any other failure is only logged at debug level.
            if (serviceInfo == null || !serviceInfo.shouldDisplayOnClient()) {
                ThrowableUtil.logDebug(Logs.CONFIG, null, ex);
            } else {
                ex.displayOnClient();
            }

            if (timedAction.isEnabled()) {
                timedAction.addMessage(String.format("map service %s ... failed", serviceName));
            }
        }
    }

    private static ServiceDescriptor<?> createServiceByType(Service service, final TimedAction timedAction) {
        ServiceDescriptor<?> serviceInfo;
        // We detect supported services based on its class. This doesn't necessarily mean that service
        // is usable in current configuration (e.g. serviceInfo can determine it)
        if (service instanceof AGS_REST_GEOMETRYSERVICE_Config) {
            // Load geometry service
            serviceInfo = GeometryServiceFactory.createGeometryService(service);

        } else if (service instanceof AGS_REST_NETWORKSERVICE_Config){
            // Load network service
            serviceInfo = RestServiceFactory.createRestService(service);
        } else {
            // Configs that are neither geometry nor network services are tried as map services
            // first.
            serviceInfo = createMapServiceOrNull(service, timedAction);
        }
        return serviceInfo;
    }

    private static ServiceDescriptor<?> createMapServiceOrNull(Service service, final TimedAction timedAction) {
        ServiceDescriptor<?> serviceInfo;
        // Try to create map service from an arbitrary service.
        final MapService mapService = MapServiceResolver.getMapService(service);
        // A config the resolver cannot turn into a map service is tried as a feature service next.
        if (mapService != null) {
            serviceInfo = mapService;
        } else {
            serviceInfo = createFeatureService(service, timedAction);
        }
        return serviceInfo;
    }

    private static ServiceDescriptor<?> createFeatureService(Service service, final TimedAction timedAction) {
        ServiceDescriptor<?> serviceInfo = null;
        if (service instanceof WFS_SERVICE_Config) {
            // Load wfs service
            serviceInfo = new WfsServiceFromConfig((WFS_SERVICE_Config)service);
        } else if (service instanceof AGS_FEATURE_SERVICE_Config) {
            // Load AGS Feature Service
            serviceInfo = AgsServiceFactory.create(service);
        } else {
            // An unsupported config yields null and, when messages are enabled, a "not reloaded"
            // note.
            if (timedAction.isEnabled()) {
                timedAction.addMessage(service.toString() + " not reloaded");
            }
        }
        return serviceInfo;
    }
}
