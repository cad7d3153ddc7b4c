package com.tormerel.core.project.instance.settings;

import com.tormerel.core.application.lifecycle.restart.RestartChecks;
import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.MAPCOLLECTION_Config;
import com.tormerel.core.config.project.OVERVIEW_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.service.AgsServiceFactory;
import com.tormerel.functions.impl.overview.OverviewServiceResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class ProjectServices {
    private final Project project;

    public ProjectServices(final Project project) {
        this.project = project;
    }

    public List<MapService<?>> getServices() {
        // Copies the collection so that adding the overview does not modify the config's list.
        // Throws if there is no map collection config.
        final List<Service> internalCollection = new ArrayList<>(this.project.getConfig(MAPCOLLECTION_Config.class).getElements());

        // The overview service is appended after the configured services.
        findOverview().ifPresent(internalCollection::add);

        final List<MapService<?>> result = new ArrayList<>(internalCollection.size());
        internalCollection.stream()
                .filter(service -> !service.isDisabled())
                .forEach(service -> addService(service, result));
        return result;
    }

    public List<MapService<?>> getNonFeatureServices() {
        final List<Service> internalCollection = new ArrayList<>(this.project.getConfig(MAPCOLLECTION_Config.class).getElements());

        findOverview().ifPresent(internalCollection::add);

        final List<MapService<?>> result = new ArrayList<>(internalCollection.size());
        internalCollection.stream()
                .filter(service -> !service.isDisabled()
                        && !(service instanceof AGS_FEATURE_SERVICE_Config))
                .forEach(service -> addService(service, result));
        return result;
    }

    public List<MapService<?>> getFeatureServices() {
        // Unlike the other lists, the overview service is not included here.
        final List<Service> internalCollection = new ArrayList<>(this.project.getConfig(MAPCOLLECTION_Config.class).getElements());

        final List<MapService<?>> result = new ArrayList<>();
        internalCollection.stream()
                .filter(service -> !service.isDisabled()
                        && service instanceof AGS_FEATURE_SERVICE_Config)
                .forEach(service -> addFeatureService(service, result));
        return result;
    }

    public Optional<MapService<?>> getOverviewService() {
        Optional<Service> overview = findOverview();
        if (overview.isPresent() && !overview.get().isDisabled()) {
            return Optional.ofNullable(MapServiceResolver.getMapService(overview.get()));
        }

        return Optional.empty();
    }

    private static void addService(final Service cfg, final List<MapService<?>> services) {
        // Resolved services already in the list, by equals, are not added again.
        try {
            final MapService<?> service = MapServiceResolver.getMapService(cfg);
            if (service != null && !services.contains(service)) {
                services.add(service);
            }
        } catch (AgsRestException e) {
            // Errors that call for a stop go to central handling. All other errors are only
            // logged.
            if (RestartChecks.shouldStop(e)) {
                ErrorUtil.handleThrowable((Throwable) e);
            } else {
                logServiceError(e);
            }
        } catch (Exception e) {
            logServiceError(e);
        }
    }

    private static void addFeatureService(final Service cfg, final List<MapService<?>> services) {
        try {
            final AgsFeatureService service = AgsServiceFactory.create(cfg);
            if (service != null && !services.contains(service)) {
                services.add(service);
            }
        } catch (AgsRestException e) {
            if (RestartChecks.shouldStop(e)) {
                ErrorUtil.handleThrowable((Throwable) e);
            } else {
                logServiceError(e);
            }
        } catch (Exception e) {
            logServiceError(e);
        }
    }

    private static void logServiceError(Exception e) {
        ThrowableUtil.wrapWithCode("Invalid service configuration", e, LOG_ERROR_CODE.INVALID_SERVICE_CONFIGURATION).log();
    }

    private Optional<Service> findOverview() {
        final OVERVIEW_Config overview = this.project.getConfig(OVERVIEW_Config.class);
        if (overview == null) {
            return Optional.empty();
        }

        return Optional.ofNullable(OverviewServiceResolver.findService(overview));
    }

    /**
     * returns a predicate that accepts only the first element seen for each key
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        // The set is thread-safe, so the predicate also works on parallel streams. The state lives
        // as long as the predicate, so it should not be reused across streams.
        Set<Object> seen = ConcurrentHashMap.newKeySet();
        return t -> seen.add(keyExtractor.apply(t));
    }
}
