/*
 * Builds one functionality provider per enabled entry of the project's ServiceExtensionMap. All
 * providers share a single fallback, found once by probing the mapped services for SOE core. A
 * null project yields an empty list. When no enabled entry exists, the list holds a single GLOBAL
 * provider with no service and no fallback, which therefore records a failure.
 */
package com.tormerel.functions.geoserver.agsrest.soe;

import com.tormerel.core.config.project.Service;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.feature.rest.RestServiceMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

public final class FunctionalityProviders {

    private FunctionalityProviders() {
    }


    public static List<FunctionalityProvider<RestServiceMarker>> createProviders(Project project,
                                                                             TimedAction logMsgHandler) {
        if (project == null) {
            return new ArrayList<>();
        }
        List<FunctionalityProvider<RestServiceMarker>> providers = new ArrayList<>();
        ServiceExtensionMap domains = new ServiceExtensionMap(project);
        // Probing runs once, before the loop, and its result is shared by every provider. Each
        // provider's constructor then checks its own service again.
        Optional<Pair<AbstractMapService, Functionality>> reachableDomain = domains.findReachableService(logMsgHandler);
        for (Map.Entry<Service, Functionality> entry : domains.getServiceFunctions().entrySet()) {
            Functionality func = entry.getValue();
            if (func.isEnabled()) {
                // A null result from getMapService is treated by the provider as a missing
                // configuration.
                providers.add(new FunctionalityProviderImpl(func, (AbstractMapService) MapServiceResolver.getMapService(entry.getKey()),
                        reachableDomain, project.getTitle()));
            }
        }
        // Guarantees callers at least one provider; the default one always ends up disabled with
        // an error message.
        if (providers.isEmpty()) {
            providers.add(createDefaultProvider(project));
        }
        return providers;
    }

    private static FunctionalityProviderImpl createDefaultProvider(Project project) {
        return new FunctionalityProviderImpl(Functionality.GLOBAL, null, Optional.empty(),
                project.getTitle());
    }

}
