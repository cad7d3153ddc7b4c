/*
 * This task resolves the project's primary map service from its map collection config and checks
 * that it exists and uses the REST variant. It then loads the service through GeoServerFacade,
 * requires the loaded service to be a MapContext, and builds the MapServiceGroup that compute()
 * returns. A failed check throws a wrapped exception with no cause, and a log message follows each
 * stage that passes.
 */
package com.tormerel.core.project.init2;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.config.project.MAPCOLLECTION_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapContext;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

public final class MapContextInitTask extends Holder<Project> implements ResultTask {

    private final TimedAction logger;

    public MapContextInitTask(Project project, TimedAction logger) {
        super(project);
        this.logger = logger;
    }

    @Override
    public String description() {
        return "Map context, initializing";
    }

    @Override
    public TimedAction logger() {
        return logger;
    }

    @VisibleForTesting
    public MapServiceGroup<ServiceVariantF> createMapContext() {
        // primary LayerSource
        MAPCOLLECTION_Config mapcollectionConfig = getValue().getConfig(MAPCOLLECTION_Config.class);
        MapService<?> serviceConfig = MapServiceResolver.getMapService(mapcollectionConfig);
        // A null resolution or a non-REST variant stops the task before any load is attempted.
        validatePrimaryService(serviceConfig);
        logger().addMessage("primary map service - configuration resolved");
        // The cast assumes the resolved MapService is also a ServiceDescriptor.
        GisService<?> service = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) serviceConfig);
        validateRestService(service);
        logger().addMessage("primary map service - availability checked");
        // The group is built from the resolved configuration; the loaded service is used only for
        // the availability check above.
        return MapServiceGroup.create(getValue(), serviceConfig, logger());
    }

    private static void validatePrimaryService(MapService<?> serviceConfig) {
        if (serviceConfig == null) {
            throw ThrowableUtil.wrap("failed to find configuration for primary map service, please check your configuration.", (Throwable) null);
        }
        // Only services whose variant class is the REST variant (ServiceVariantF) are accepted as primary.
        if (serviceConfig.noTokenError() != ServiceVariantF.class) {
            throw ThrowableUtil.wrap("the primary mapservice must be a REST service, please check your configuration.", (Throwable) null);
        }
    }

    private static void validateRestService(GisService<?> service) {
        if (!(service instanceof MapContext)) {
            throw ThrowableUtil.wrap("the primary mapservice must be a REST mapservice or featureservice, please check your configuration", (Throwable) null);
        }
    }

    @VisibleForTesting
    @Override
    public Object compute() {
        // Each call resolves, loads and validates the primary service again, so the checks are not
        // cached between calls.
        return createMapContext();
    }

}
