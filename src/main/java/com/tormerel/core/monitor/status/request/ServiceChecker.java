/*
 * Answers status questions about a project's global map service: whether one is configured,
 * whether it responds as alive, and whether core support is enabled for it. Each query looks up
 * the global service again through the lookup built from the project, converts it into a map
 * service, and reports false when none is found.
 */
package com.tormerel.core.monitor.status.request;

import com.tormerel.core.config.project.Service;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.GeoServiceMapper;
import com.tormerel.functions.geoserver.agsrest.MapServiceFactory;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceConfig;
import com.tormerel.functions.geoserver.agsrest.soe.GlobalServiceLookup;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreSupport;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class ServiceChecker {
    private final Project project;
    private final GlobalServiceLookup serviceRegistry;

    ServiceChecker(Project connector) {
        project = connector;
        // Created once per checker from the project, and every status query reads from it.
        serviceRegistry = new GlobalServiceLookup(project);
    }

    public boolean isConfigured() {
        // The short-circuit means the global service is only searched for when the lookup is not
        // empty.
        return !serviceRegistry.isEmpty() && hasServices();
    }

    public boolean isCoreEnabled() {
        // A new map service is built on each call, so repeated checks do not share an instance.
        return serviceRegistry.findGlobalService().map(service -> SoeCoreSupport.isCoreEnabled(toServiceInstance(service))).orElseGet(() -> false);
    }

    public boolean isAlive() {
        return serviceRegistry.findGlobalService().map(service -> toServiceInstance(service).isAlive()).orElseGet(() -> false);
    }

    private boolean hasServices() {
        return serviceRegistry.findGlobalService().isPresent();
    }

    private static MapService toServiceInstance(Service service) {
        return MapServiceFactory.INSTANCE.createMapService(GeoServiceMapper.getMapService(service));
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
        // The output holds only the lookup's own text.
        toStringBuilder.append(serviceRegistry.toString());
        return toStringBuilder.toString();
    }
}
