/*
 * Turns a project's net trace REST configuration into a provider, reusing one already held in the
 * source's cache reference. findNetTraceService reads the config, builds a descriptor through the
 * factory and passes it to openService, which creates and initializes a provider only on a cache
 * miss, then configures its endpoint. The provider is then narrowed to the concrete net trace
 * service class, giving empty when no config exists or the class differs.
 */
package com.tormerel.functions.impl.geonis.nettrace;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.REST_GEONIS_NETTRACE_SERVICE_Config;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceDescriptor;

import java.util.Optional;

public class GeonisNetTraceLookup {

    private GeonisNetTraceLookup() {}

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Optional<GeonisNetTraceProvider> openService(ServiceDescriptor<?> service) {

        // Any other descriptor type fails with an exception, not an empty result.
        if (!(service instanceof GeonisNetTraceService)) {
            throw new IllegalArgumentException(
                    "Wrong type of service configuration. Expected 'IGisServiceConfigRest'");
        }

        GeonisNetTraceSource source = new GeonisNetTraceSource((GeonisNetTraceService) service);

        ResourceReferenceImpl reference = source.getCache();

        GeonisNetTraceProvider serviceResult = (GeonisNetTraceProvider) reference.getResource();

        // On a miss the new provider is loaded into the reference, so a later call that gets the
        // same reference reuses it.
        if (serviceResult == null) {
            serviceResult = createService(service, source);

            reference.load(serviceResult);
        }

        // Runs on cache hits too, so a reused provider gets the current service configuration.
        serviceResult.getEndpoint().configure(service.getServiceConfig());

        return Optional.of(serviceResult);
    }

    private static GeonisNetTraceProvider createService(ServiceDescriptor<?> service,
            GeonisNetTraceSource source) {

        // Builds the impl.nettrace class, which has the same simple name as the descriptor type
        // checked above.
        GeonisNetTraceProvider newService = new com.tormerel.functions.impl.nettrace.GeonisNetTraceService(source);

        if (!newService.getConnectionStatus().isConnected()) {
            newService.ensureInitialized();
        }

        return newService;
    }

    public static Optional<com.tormerel.functions.impl.nettrace.GeonisNetTraceService> findNetTraceService(GroupProject project) {

        REST_GEONIS_NETTRACE_SERVICE_Config config = readConfig(project);
        if (config == null) {
            return Optional.empty();
        }

        Optional<GeonisNetTraceProvider> restSvcConfigs =
                openService(GeonisNetTraceServiceFactory.create(config));
        if (!restSvcConfigs.isPresent()) {
            return Optional.empty();
        }

        return toNetTraceService(restSvcConfigs);
    }

    private static Optional<com.tormerel.functions.impl.nettrace.GeonisNetTraceService> toNetTraceService(
            Optional<GeonisNetTraceProvider> restSvcConfigs) {

        // openService never returns empty, so get() always has a value here.
        if (!(restSvcConfigs.get() instanceof com.tormerel.functions.impl.nettrace.GeonisNetTraceService)) {
            Logs.FUNCTIONS_NETTRACE.warn(
                    "Configured REST service for GEONIS net trace functionality is not valid net trace service!");
            return Optional.empty();
        }

        return Optional.of((com.tormerel.functions.impl.nettrace.GeonisNetTraceService) restSvcConfigs.get());
    }

    private static REST_GEONIS_NETTRACE_SERVICE_Config readConfig(GroupProject project) {

        return project.getProject().getConfig(REST_GEONIS_NETTRACE_SERVICE_Config.class);
    }

}
