/*
 * Registers the project's services as local REST endpoints, in one of two modes chosen by the
 * constructor. With only a project and logger, execute() removes the context named after the
 * project title and adds a fresh one. It then registers every layer source, map service
 * definition, map service link and SOE service, plus the printing, overview and geometry services
 * when present. With an explicit context and service, it registers only that service in the given
 * context. Both modes read the map spatial reference from the project's map context.
 */
package com.tormerel.core.project.init2;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.settings.ProjectServices;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.esriprint.EsriPrintService;
import com.tormerel.functions.geoserver.ops.GeometryOps;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

public final class RestEndpointInitTask extends Holder<Project> implements RunnableTask {

    private final TimedAction logger;
    /**
     * Null until a full-mode run replaces it with the newly added context. endpointService stays
     * null in that mode, so a second execute() rebuilds everything again.
     */
    private IProjectContextRest restContext;
    private MapService<?> endpointService;

    public RestEndpointInitTask(Project project, TimedAction logger) {
        super(project);
        this.logger = logger;
    }

    public RestEndpointInitTask(Project project, IProjectContextRest restContext, MapService<?> endpointService, TimedAction logger) {
        super(project);
        this.logger = logger;
        // Both values are required, so this constructor always leads to the single-service branch
        // of execute().
        Validate.notNull(restContext);
        Validate.notNull(endpointService);
        this.restContext = restContext;
        this.endpointService = endpointService;
    }

    @Override
    public String description() {
        return "LOCAL REST service endpoint, registering";
    }

    @Override
    public TimedAction logger() {
        return logger;
    }

    @VisibleForTesting
    @Override
    public void execute() {
        // Read before either branch, so a null map context fails here even in single-service mode.
        ISpatialReference mapSpatialReference = getValue().getMapContext().getMapSpatialReference();

        if (restContext == null || endpointService == null) {
            // remove old then register it again
            logger.addMessage("Remove Project Context...");
            getValue().registryProjectContext().removeByName(getValue().getTitle());
            logger.addMessage("Add Project Context...");
            restContext = getValue().registryProjectContext().addByName(getValue().getTitle());
            for (LayerConfig layer : getValue().getLayerSources()) {
                logger.addMessage("register portal item :: ID: " + layer.getIdentifier());
                restContext.getEndpointRegistry().registerAsEndpointLocalProject(layer);
            }
            for (MapService<?> serviceFromProject : getValue().getMapServiceDefs()) {
                logger.addMessage("register map service :: ID: " + serviceFromProject.getIdentifier());
                restContext.getEndpointRegistry().registerAsEndpointLocalProject(serviceFromProject, mapSpatialReference);
            }
            for (MapService<?> serviceFromProject : getValue().getMapServiceLinks()) {
                logger.addMessage("register feature service :: ID: " + serviceFromProject.getIdentifier());
                restContext.getEndpointRegistry().registerAsEndpointLocalProject(serviceFromProject, mapSpatialReference);
            }
            // URL-based services go through the SOE registration, unlike definitions and links
            // above, which use the project variant.
            for (MapService<?> geoserverService : getValue().getMapServiceUrls()) {
                logger.addMessage("register SOE service :: ID: " + geoserverService.getIdentifier());
                restContext.getEndpointRegistry().registerAsEndpointLocalSoe(geoserverService, mapSpatialReference);
            }
            // printing service, might be absent
            Optional<ServiceInfo<?>> printingService = printingService();
            if (printingService.isPresent()) {
                logger.addMessage("register printing service :: ID: " + printingService.get().getIdentifier());
                restContext.getEndpointRegistry().registerAsEndpointLocalPrint(printingService.get());
            }
            // overview service
            Optional<MapService<?>> overviewService = overviewService();
            if (overviewService.isPresent()) {
                logger.addMessage("register overview service :: ID: " + overviewService.get().getIdentifier());
                restContext.getEndpointRegistry().registerAsEndpointLocalProject(overviewService.get(), mapSpatialReference);
            }
            // geometry service
            Optional<GeometryOps<?>> geometryService = geometryService();
            if (geometryService.isPresent()) {
                logger.addMessage("register geometry service.");
                restContext.getEndpointRegistry().registerAsEndpointLocalGeometry(geometryService.get());
            }
        } else {
            // Only this one service is registered. Layer sources and the printing, overview and
            // geometry services are not touched in this mode.
            logger.addMessage("register service :: ID: " + endpointService.getIdentifier());
            restContext.getEndpointRegistry().registerAsEndpointLocalProject(endpointService, mapSpatialReference);
        }
    }

    private Optional<MapService<?>> overviewService() {
        return new ProjectServices(getValue()).getOverviewService();
    }

    /**
     * Each map step stops at the first null, so a missing map context or layer-query object gives
     * an empty Optional instead of an exception.
     */
    private Optional<GeometryOps<?>> geometryService() {
        // Project -> MapContext -> GeometryOperations -> geometry service
        return Optional //
                .of(getValue()) //
                .map(Project::getMapContext) //
                .map(MapServiceGroup::getLayerQueries) //
                .map(GeometryOperations::getOperations);
    }

    /**
     * A null print service, or one whose getService() returns null, gives an empty Optional, and
     * execute() then registers no printing endpoint.
     */
    private Optional<ServiceInfo<?>> printingService() {
        EsriPrintService printingService = getValue().getOutputTools().getPrintService();
        return Optional.ofNullable(printingService == null ? null : (ServiceInfo<?>) printingService.getService());
    }

}
