/*
 * Builds, once per project and at construction, an ordered table from configured service
 * descriptors to the Functionality each one serves, then uses it to pick a service to work with.
 * Each private load method reads one kind of project config and writes into the shared
 * serviceFunctions map. Their call order in initialize decides both iteration order and which tag
 * a repeated service ends up with. findReachableService resolves every entry to a map service,
 * keeps those that SoeCoreChecker reports as supporting the extension, and returns the first one
 * left in table order. findGlobalService instead returns the entry tagged GLOBAL, with no
 * reachability check.
 */
package com.tormerel.functions.geoserver.agsrest.soe;

import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_HOSTED_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_EDIT_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_EPAPER_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_EXTRACT_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_MAPEXPORT_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_PRINT_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config;
import com.tormerel.core.config.project.BING_MAPSERVICE_Config;
import com.tormerel.core.config.project.MAPELEMENTS_Config;
import com.tormerel.core.config.project.OGC_MAPSERVICE_WMTS_Config;
import com.tormerel.core.config.project.OSM_MAPSERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEODATA_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Level;

/**
 * manages the map which correlates service descriptors to the features they
 * support
 *
 */
public class ServiceExtensionMap {

    private final Project project;
    /**
     * Keyed by Service, so putting an equal key again keeps its first insertion position but
     * replaces its value. For example, a service loaded as GLOBAL and then as TOOL_PRINT stays
     * first in iteration order but is tagged TOOL_PRINT. findReachableService ranks its candidates
     * by this iteration order.
     */
    private final LinkedHashMap<Service, Functionality> serviceFunctions = new LinkedHashMap<>();

    /**
     * Loading runs inside the constructor, so the table is complete once construction returns. A
     * null project leaves it empty, so isEmpty is true and both finders return Optional.empty().
     */
    public ServiceExtensionMap(Project project) {
        super();
        this.project = project;
        initialize();
    }

    /**
     * Returns the field itself, so package callers see, and can change, the same entries that the
     * finders read.
     */
    LinkedHashMap<Service, Functionality> getServiceFunctions() {
        return serviceFunctions;
    }

    public boolean isEmpty() {
        return serviceFunctions.isEmpty();
    }

    /**
     * Load order sets both iteration order and which functionality wins for a service listed under
     * several configs. On-premise services load last and do not replace an existing entry, so a
     * service that also appears as a tool or global service keeps that functionality.
     */
    private void initialize() {
        if (null == project) {
            return;
        }

        loadGlobalService();

        loadWmtsServices();
        loadOsmServices();
        loadBingServices();

        loadFeatureServices();
        loadHostedServices();

        loadUploadServices();
        loadGeoprocessingServices();
        loadEditServices();
        loadEpaperServices();
        loadExtractServices();
        loadMapExportServices();

        loadPrintServices();

        loadOnPremiseServices();
    }

    private void loadGlobalService() {
        MAPELEMENTS_Config mapElem = project.getConfig(MAPELEMENTS_Config.class);
        // A missing MAPELEMENTS config, or one without a dynamic service, leaves the table with no
        // GLOBAL entry, and findGlobalService then returns empty.
        if (mapElem == null) {
            return;
        }
        Service global = mapElem.getAGS_ONPREMISE_DYNAMIC_SERVICE();
        if (global == null) {
            return;
        }
        // Inserted first, so it heads iteration order. Any later load that puts an equal key
        // replaces GLOBAL, and findGlobalService no longer finds it.
        serviceFunctions.put(global, Functionality.GLOBAL);
    }

    private void loadWmtsServices() {
        // Only the dynamic service that each config points to is registered, not the config
        // itself, and configs without one are skipped. The OSM, Bing, feature, hosted,
        // geoprocessing and upload loads follow the same pattern.
        for (OGC_MAPSERVICE_WMTS_Config serviceConf : project.getConfigs(OGC_MAPSERVICE_WMTS_Config.class)) {
            if (serviceConf.getAGS_ONPREMISE_DYNAMIC_SERVICE() != null) {
                // WMTS configs map to REPROJECT_WMTS. REPROJECT_OSM is never assigned
                // here.
                serviceFunctions.put(serviceConf.getAGS_ONPREMISE_DYNAMIC_SERVICE(), Functionality.REPROJECT_WMTS);
            }
        }
    }

    private void loadOsmServices() {
        for (OSM_MAPSERVICE_Config serviceConf : project.getConfigs(OSM_MAPSERVICE_Config.class)) {
            if (serviceConf.getAGS_ONPREMISE_DYNAMIC_SERVICE() != null) {
                serviceFunctions.put(serviceConf.getAGS_ONPREMISE_DYNAMIC_SERVICE(), Functionality.REPROJECT_OSM);
            }
        }
    }

    private void loadBingServices() {
        for (BING_MAPSERVICE_Config serviceConf : project.getConfigs(BING_MAPSERVICE_Config.class)) {
            if (serviceConf.getAGS_ONPREMISE_DYNAMIC_SERVICE() != null) {
                serviceFunctions.put(serviceConf.getAGS_ONPREMISE_DYNAMIC_SERVICE(), Functionality.REPROJECT_BING);
            }
        }
    }

    private void loadFeatureServices() {
        for (AGS_FEATURE_SERVICE_Config serviceConf : project.getConfigs(AGS_FEATURE_SERVICE_Config.class)) {
            if (serviceConf.getAGS_ONPREMISE_DYNAMIC_SERVICE() != null) {
                serviceFunctions.put(serviceConf.getAGS_ONPREMISE_DYNAMIC_SERVICE(),
                        Functionality.REPROJECT_FEATURE_SERVICE);
            }
        }
    }

    private void loadHostedServices() {
        for (AGS_HOSTED_SERVICE_Config serviceConf : project.getConfigs(AGS_HOSTED_SERVICE_Config.class)) {
            if (serviceConf.getAGS_ONPREMISE_DYNAMIC_SERVICE() != null) {
                serviceFunctions.put(serviceConf.getAGS_ONPREMISE_DYNAMIC_SERVICE(),
                        Functionality.REPROJECT_HOSTED_SERVICE);
            }
        }
    }

    private void loadPrintServices() {
        // Here the config objects are themselves the Service keys, unlike the reprojection,
        // geoprocessing and upload loads, which register the dynamic service that a config points
        // to.
        Service[] printServices = project.getConfigs(AGS_ONPREMISE_PRINT_SERVICE_Config.class);
        if (ArrayUtils.isNotEmpty(printServices)) {
            // A plain putAll runs after the tool loads, so an equal key already tagged by any
            // earlier load is overwritten with TOOL_PRINT.
            serviceFunctions.putAll(toFunctionalityMap(printServices, Functionality.TOOL_PRINT));
        }
    }

    private void loadMapExportServices() {
        Service[] expServices = project.getConfigs(AGS_ONPREMISE_MAPEXPORT_SERVICE_Config.class);
        if (ArrayUtils.isNotEmpty(expServices)) {
            serviceFunctions.putAll(toFunctionalityMap(expServices, Functionality.TOOL_MAP_EXPORT));
        }
    }

    private void loadExtractServices() {
        Service[] extractServices = project.getConfigs(AGS_ONPREMISE_EXTRACT_SERVICE_Config.class);
        if (ArrayUtils.isNotEmpty(extractServices)) {
            serviceFunctions.putAll(toFunctionalityMap(extractServices, Functionality.TOOL_EXTRACT));
        }
    }

    private void loadEpaperServices() {
        Service[] docServices = project.getConfigs(AGS_ONPREMISE_EPAPER_SERVICE_Config.class);
        if (ArrayUtils.isNotEmpty(docServices)) {
            serviceFunctions.putAll(toFunctionalityMap(docServices, Functionality.TOOL_EPAPER));
        }
    }

    private void loadEditServices() {
        Service[] editServices = project.getConfigs(AGS_ONPREMISE_EDIT_SERVICE_Config.class);
        if (ArrayUtils.isNotEmpty(editServices)) {
            serviceFunctions.putAll(toFunctionalityMap(editServices, Functionality.TOOL_EDIT));
        }
    }

    private void loadGeoprocessingServices() {
        for (TOOL_GEOPROCESSING_Config geoprocConfig : project.getConfigs(TOOL_GEOPROCESSING_Config.class)) {
            if (geoprocConfig.getAGS_ONPREMISE_DYNAMIC_SERVICE() != null) {
                serviceFunctions.put(geoprocConfig.getAGS_ONPREMISE_DYNAMIC_SERVICE(),
                        Functionality.TOOL_GEOPROCESSING);
            }
        }
    }

    private void loadUploadServices() {
        for (TOOL_UPLOAD_GEODATA_Config uploadConfig : project.getConfigs(TOOL_UPLOAD_GEODATA_Config.class)) {
            if (uploadConfig.getAGS_ONPREMISE_DYNAMIC_SERVICE() != null) {
                serviceFunctions.put(uploadConfig.getAGS_ONPREMISE_DYNAMIC_SERVICE(),
                        Functionality.TOOL_UPLOAD_GEODATA);
            }
        }
    }

    private void loadOnPremiseServices() {
        Service[] dynamicServices = project.getConfigs(AGS_ONPREMISE_SERVICE_Config.class);
        if (ArrayUtils.isNotEmpty(dynamicServices)) {
            toFunctionalityMap(dynamicServices, Functionality.ONPREMISE_SERVICE).forEach(serviceFunctions::putIfAbsent);
        }
    }

    /**
     * Tags every element with the same functionality, in array order. Duplicates in the array
     * collapse to one entry at the position of their first occurrence.
     */
    private static Map<Service, Functionality> toFunctionalityMap(Service[] services, Functionality functionality) {
        Map<Service, Functionality> map = new LinkedHashMap<>();
        for (Service each : services) {
            map.put(each, functionality);
        }
        return map;
    }

    /**
     * Every call probes the whole table and only then takes the first reachable entry in table
     * order. An empty table, or one with no reachable service, yields Optional.empty().
     */
    public Optional<Pair<AbstractMapService, Functionality>> findReachableService(TimedAction logMsgHandler) {
        return Optional
                .ofNullable(firstEntry(filterReachable(serviceFunctions, logMsgHandler)));
    }

    public Optional<Service> findGlobalService() {
        // Only loadGlobalService writes the GLOBAL tag, and it writes it at most once, so there is
        // at most one match.
        Optional<Map.Entry<Service, Functionality>> dom = serviceFunctions.entrySet().stream()
                .filter(entry -> entry.getValue().equals(Functionality.GLOBAL)).findFirst();
        if (dom.isPresent()) {
            return Optional.of(dom.get().getKey());
        }
        return Optional.empty();
    }

    private static Map<AbstractMapService, Functionality> filterReachable(Map<Service, Functionality> domains,
                                                                         TimedAction logMsgHandler) {
        Map<AbstractMapService, Functionality> reachable = new LinkedHashMap<>();
        for (Service domain : domains.keySet()) {
            try {
                // A null from the resolver skips the entry without adding a progress message.
                MapService map = MapServiceResolver.getMapService(domain);
                if (null != map) {
                    logMsgHandler.addMessage(map.getLabel() + " - checking...");
                    // Assumes every resolved service is an AbstractMapService. A
                    // ClassCastException is handled by the catch below, like any other failure.
                    AbstractMapService wrcs = (AbstractMapService) map;
                    if (SoeCoreChecker.supportsSoe(wrcs)) {
                        // Keyed by the resolved map service, so if two descriptors resolve to
                        // equal map services, they collapse into one entry that holds the later
                        // functionality.
                        reachable.put(wrcs, domains.get(domain));
                    }
                }
            } catch (Exception e) {
                if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                    ThrowableUtil.logWarn(Logs.CONFIG, "Checking if the service '" + domain.getDisplayName()
                            + "' has enabled WebOffice SOE (core) extension failed: " + e.getMessage(), e);
                }

            }
        }
        return reachable;

    }

    private static Pair<AbstractMapService, Functionality> firstEntry(Map<AbstractMapService, Functionality> map) {
        // Returning null instead of throwing lets the caller's Optional.ofNullable turn an empty
        // result into Optional.empty().
        if (map.isEmpty()) {
            return null;
        }
        Map.Entry<AbstractMapService, Functionality> te = map.entrySet().iterator().next();
        return Pair.of(te.getKey(), te.getValue());
    }

    @Override
    public String toString() {
        // SIMPLE_STYLE prints no class name, so the output is essentially the map's own string
        // form.
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
        tsb.append(serviceFunctions.toString());
        return tsb.toString();
    }

}
