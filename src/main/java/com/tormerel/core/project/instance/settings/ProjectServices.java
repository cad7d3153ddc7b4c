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

    /**
     * The output services of the project's map context (print, upload, extract, ...), among them
     * the geoprocessing upload service ({@code getUploadService()}).
     */
    public com.tormerel.functions.geoserver.OutputToolFactory<? extends com.tormerel.functions.geoserver.feature.ServiceMarker> getGeoprocessing() {
        return this.project.getMapContext().getServices();
    }

    /**
     * The print task of the project: its print tool with the print layouts of the map context's
     * print service; null when the project has no print tool or no print service.
     */
    @SuppressWarnings("unchecked")
    public com.tormerel.functions.geoserver.print.PrintService getPrintService() {
        final com.tormerel.core.config.project.TOOL_PRINT_Config config = this.project.getConfig(com.tormerel.core.config.project.TOOL_PRINT_Config.class);
        final MapService<?> source = this.project.getMapContext().getPrintSource();
        if (config == null || source == null) {
            return null;
        }
        // the print profile provider of a print service is the document of its print layouts
        final Object layouts = this.project.getMapContext().getServices().getPrintTool();
        return layouts == null ? null : new ProjectPrintService(config, source,
                (com.tormerel.functions.geoserver.export.PrintDocument<com.tormerel.functions.impl.print.field.PrintField, ? extends com.tormerel.functions.geoserver.print.PrintProfile>) layouts);
    }

    /**
     * The ePaper task of the project: its ePaper tool with the ePaper profiles of the map
     * context's ePaper service; null when the project has no ePaper tool or no ePaper service.
     */
    @SuppressWarnings("unchecked")
    public com.tormerel.functions.geoserver.epaper.EpaperService getEpaperService() {
        final com.tormerel.core.config.project.TOOL_EPAPER_Config config = this.project.getConfig(com.tormerel.core.config.project.TOOL_EPAPER_Config.class);
        final MapService<?> source = this.project.getMapContext().getEpaperSource();
        if (config == null || source == null) {
            return null;
        }
        // the ePaper profile provider of an ePaper service is the document of its ePaper profiles
        final Object profiles = this.project.getMapContext().getServices().getPrintOutput();
        return profiles == null ? null : new ProjectEpaperService(config, source,
                (com.tormerel.functions.geoserver.export.PrintDocument<com.tormerel.functions.geoserver.epaper.EpaperOptions, ? extends com.tormerel.functions.geoserver.epaper.EpaperProfile>) profiles);
    }

    /**
     * The ESRI print task of the project: its ESRI print tool with the layout templates of the
     * printing tools GP service it configures; null when the project has no ESRI print tool or the
     * tool names no printing tools service.
     */
    public com.tormerel.functions.geoserver.esriprint.EsriPrintService getEsriPrintService() {
        final com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config config = this.project.getConfig(com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config.class);
        if (config == null || config.getAGS_REST_GPPRINTINGTOOLS() == null) {
            return null;
        }
        return new ProjectEsriPrintService(config, this.project.getMapContext().getServices());
    }

    /**
     * The extract task of the project: its extract tool with the extract service of the map
     * context; null when the project has no extract tool or no extract service. The task is the same
     * for every access rule; the rule's group profiles are resolved by the extract template provider.
     */
    public com.tormerel.functions.geoserver.extract.ExtractService getExtractService(final com.tormerel.core.authorization.extract.access.AccessRule accessRule) {
        final com.tormerel.core.config.project.TOOL_EXTRACT_Config config = this.project.getConfig(com.tormerel.core.config.project.TOOL_EXTRACT_Config.class);
        final MapService<?> source = this.project.getMapContext().getExtractSource();
        if (config == null || source == null) {
            return null;
        }
        return new ProjectExtractService(config, source);
    }

    /** A list of the same sections, typed as their common section type. */
    static <S extends com.tormerel.functions.geoserver.export.PrintSection<?>> com.tormerel.functions.geoserver.export.PrintSectionList<S> copyOf(
            final com.tormerel.functions.geoserver.export.PrintSectionList<? extends S> sections) {
        final List<S> copy = new ArrayList<>();
        if (sections != null) {
            sections.forEach(copy::add);
        }
        return new com.tormerel.functions.geoserver.export.PrintSectionList<>(copy);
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
