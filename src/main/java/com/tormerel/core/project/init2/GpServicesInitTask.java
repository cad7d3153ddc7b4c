/*
 * Pre-loads and checks the project's geoprocessing services in two passes. The first pass covers
 * every AGS_REST_GPSERVICE_Config, each turned into a definition by ServiceFactory. The second
 * covers the spatial analysis services that SpatialAnalysisTools builds from the project, if any.
 * Each service is loaded through GeoServerFacade and forced to initialize, and a failing service
 * is logged as a warning and skipped, so the remaining services are still tried.
 */
package com.tormerel.core.project.init2;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisTools;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;

import java.util.Collections;

import org.apache.log4j.Level;

public final class GpServicesInitTask extends Holder<Project> implements RunnableTask {

    private final TimedAction logger;

    public GpServicesInitTask(Project project, TimedAction logger) {
        super(project);
        this.logger = logger;
    }

    @Override
    public String description() {
        return "GP services, initializing & availability checking";
    }

    @Override
    public TimedAction logger() {
        return logger;
    }

    @VisibleForTesting
    @Override
    public void execute() {
        // initialize Gp services (PreFetch, do availability check)
        for (AGS_REST_GPSERVICE_Config cfg : getValue().getConfigs(AGS_REST_GPSERVICE_Config.class)) {
            // The try covers both definition creation and initialization, so an invalid config and
            // an unreachable service end the same way.
            try {
                GpServiceDefinition service = ServiceFactory.forConfig(cfg);
                GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service).ensureInitialized();
            } catch (Exception e) {
                // The level check only avoids building the message when WARN is disabled; the
                // exception is swallowed either way.
                if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                    ThrowableUtil.logWarn(Logs.CONFIG, "ignoring GpService because the service config '" + cfg + "' is not valid or the service is not available", e);
                }
            }
        }
        // the spatial analysis services of the project
        for (GpServiceDefinition service : SpatialAnalysisTools.fromProject(getValue()).map(SpatialAnalysisTools::buildGpServices).orElseGet(Collections::emptyList)) {
            // When fromProject finds nothing, orElseGet supplies an empty list and this loop does
            // not run. Otherwise each built definition is checked like the configured ones above.
            try {
                GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service).ensureInitialized();
            } catch (Exception e) {
                if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                    ThrowableUtil.logWarn(Logs.CONFIG, "ignoring Spatial Analysis GPService because the service config '" + service + "' is not valid or the service is not available",
                            e);
                }
            }
        }

    }

}
