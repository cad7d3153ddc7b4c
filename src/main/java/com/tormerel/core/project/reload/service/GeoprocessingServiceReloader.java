/*
 * Reloads every geoprocessing service configured for a project and records each result on a
 * TimedAction. reloadAll fetches the project's TOOL_GEOPROCESSING_Config parameters and passes
 * each one to reloadGeoprocessing. That method builds a ServiceInfo from the config, loads the
 * service through the GeoServerFacade singleton and reloads it. An Exception for one service is
 * logged at WARN and noted as failed, and the loop then moves on to the next; describeService
 * chooses the name used in those messages.
 */
package com.tormerel.core.project.reload.service;

import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.lifecycle.reload.ProjectLifecycleHooks;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import org.apache.log4j.Level;

class GeoprocessingServiceReloader implements ProjectLifecycleHooks {

    private GeoprocessingServiceReloader() {
    }

    static void reloadAll(Project proj, final TimedAction timedAction){
        final TOOL_GEOPROCESSING_Config[] geoprocessingSrvs
            = proj.getParameters(TOOL_GEOPROCESSING_Config.class);

        for (TOOL_GEOPROCESSING_Config geoprocessingSrv : geoprocessingSrvs) {
            reloadGeoprocessing(geoprocessingSrv, timedAction);
        }
    }

    /**
     * svc is declared before the try so that the catch block can tell whether loading got as far
     * as returning a service.
     */
    private static void reloadGeoprocessing(TOOL_GEOPROCESSING_Config geoprocessingSrv, final TimedAction timedAction) {
        GisService svc = null;
        try {
            ServiceInfo serviceInfo = ServiceFactory.forGeoprocessing(geoprocessingSrv);
            svc = GeoServerFacade.INSTANCE.loadService(serviceInfo);
            svc.reload();

            if (timedAction.isEnabled()) {
                timedAction.addMessage("geoprocessing service " + svc.getIdentifier());
            }
        } catch(Exception e){
            // Fall back to the configuration if the service could not be loaded
            String serviceName = describeService(geoprocessingSrv, svc);
            if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.CONFIG,"Failed to reload the geoprocessing service " + serviceName, e);
            }

            if (timedAction.isEnabled()) {
                timedAction.addMessage(String.format("geoprocessing service %s ... failed", serviceName));
            }
        }
    }

    /**
     * Returns the service identifier once loadService has returned a service, even if reload then
     * failed. If forGeoprocessing or loadService threw, svc is null, and the configuration's
     * toString is used instead.
     */
    private static String describeService(TOOL_GEOPROCESSING_Config geoprocessingSrv, GisService<? extends ServiceMarker> svc) {
        final String serviceName = svc == null
                ? geoprocessingSrv.toString()
                : String.valueOf(svc.getIdentifier());
        return serviceName;
    }
}
