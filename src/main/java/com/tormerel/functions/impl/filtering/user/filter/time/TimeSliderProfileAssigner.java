/*
 * Reorders a list of time slider profiles in place so that they follow the project's time
 * awareness configuration. Profiles are moved by name into a second list in three passes. The
 * first pass takes the profiles for each configured time-aware service, layer, map-service table
 * or feature-service table, in configuration order. The second takes profiles named by the
 * configured time slider profiles, and the last takes every profile not moved yet, in its original
 * order. The source list is then refilled from the second list, so it ends with the same elements
 * in the new order. Each move removes the profile from the source, so no profile is placed twice.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.comm.beans.wocomm_cs.TIME_SLIDER_PROFILE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARENESS_Config;
import com.tormerel.core.config.project.TIME_AWARE_LAYER_Config;
import com.tormerel.core.config.project.TIME_AWARE_SERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.TIME_SLIDER_PROFILE_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.table.view.FeatureServiceTableView;
import com.tormerel.functions.data.table.view.MapServiceTableView;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TimeSliderProfileAssigner {
    
    private TimeSliderProfileAssigner() {}
    
    /**
     * profileModels must be mutable and support iterator removal, because it is emptied and
     * refilled; the other lists are only read. Example: profiles [C, A, B], with a configured
     * service whose display identifier is A and a layer displayed as B, become [A, B, C].
     */
    public static void assignProfilesToLayers(List<TIME_SLIDER_PROFILE_Client> profileModels, 
            TIME_AWARENESS_Config timeConfig, List<AuthorizableUserLayer> userLayers,
            List<MapServiceTableView> mapServiceTables, List<FeatureServiceTableView> featureServiceTables) {
        // When Objects.isVoid holds for the configuration, the profile order is left exactly as
        // given.
        if (Objects.isVoid(timeConfig)) {
            return;
        }
        List<TIME_SLIDER_PROFILE_Client> remainingProfiles = new ArrayList<>();
        //profiles are moved in the order of the time aware configurations
        List<ProjectConfigParameter> tables = timeConfig.getTIME_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES();
        // Configuration entries of any other type are skipped and move no profiles.
        for (ProjectConfigParameter table : tables) {
            if (table instanceof TIME_AWARE_SERVICE_Config) {
                moveProfilesForService(profileModels, remainingProfiles, (TIME_AWARE_SERVICE_Config) table);
            } else if (table instanceof TIME_AWARE_LAYER_Config) {
                moveProfilesForLayer(profileModels, remainingProfiles, userLayers, (TIME_AWARE_LAYER_Config) table);
            } else if (table instanceof TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config) {
                moveProfilesForMapServiceTable(
                    profileModels, remainingProfiles, mapServiceTables, (TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config) table);
            } else if (table instanceof TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config) {
                moveProfilesForFeatureServiceTable(
                    profileModels, remainingProfiles, featureServiceTables, (TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config) table);
            }
        }

        // Runs after the first pass, so a profile already placed there is not found again; only
        // names still left in profileModels are moved.
        for (TIME_SLIDER_PROFILE_Config profile : timeConfig.getTIME_SLIDER_PROFILES()) {
            moveProfilesByName(profileModels, remainingProfiles, profile.getDisplayName());
        }

        ListIterator<TIME_SLIDER_PROFILE_Client> iterator = profileModels.listIterator();
        //profiles that have not been moved yet are appended at the end
        while (iterator.hasNext()) {
            remainingProfiles.add(iterator.next());
            // Removing each element leaves profileModels empty, so the addAll below gives exactly
            // the reordered sequence without duplicates.
            iterator.remove();
        }
        profileModels.addAll(remainingProfiles);
    }

    /**
     * Moves the profiles named after the first user layer that corresponds to the layer
     * configuration's layer id mapping, then stops.
     */
    private static void moveProfilesForLayer(List<TIME_SLIDER_PROFILE_Client> originalProfiles, 
        List<TIME_SLIDER_PROFILE_Client> remainingProfiles, List<AuthorizableUserLayer> userLayers,
        TIME_AWARE_LAYER_Config layerConfig) {
        LAYERID_MAPPING_Config configLayerId = (LAYERID_MAPPING_Config) layerConfig.getRef_Layerid_Mapping();
        for (AuthorizableUserLayer layer : userLayers) {
            // All three parts must be non-null before the name comparison below dereferences them.
            boolean hasServiceLayerInfo = (layer.getServiceLayer() != null)
                && (layer.getDataSource2() != null) && (layer.getDataSource2().getMapServiceConfig() != null);
            // A layer with its own mapping reference is matched by that reference alone; if the
            // reference differs, the name comparison below is not tried.
            if (layer.getConfig() != null 
                && layer.getConfig().getRef_Layerid_Mapping() != null) {
                if (layer.getConfig().getRef_Layerid_Mapping().equals(configLayerId)) {
                    moveProfilesByName(originalProfiles, remainingProfiles, layer.getDisplayName());
                    // Stops at the first match, so another layer with the same mapping but a
                    // different display name moves no profiles.
                    return;
                }
            } else if (hasServiceLayerInfo 
                && layer.getServiceLayer().getName().equals(configLayerId.getLayer_Identifier())
                && layer.getDataSource2().getMapServiceConfig().equals(configLayerId.getRef_Mapservice())) {
                //without a configured reference, the layer and service names are compared
                moveProfilesByName(originalProfiles, remainingProfiles, layer.getDisplayName());
                return;
            }
        }
    }
    
    /**
     * Matches only by the table's layer id mapping reference, with no name comparison, and moves
     * profiles only for the first matching table.
     */
    private static void moveProfilesForMapServiceTable(List<TIME_SLIDER_PROFILE_Client> originalProfiles, 
            List<TIME_SLIDER_PROFILE_Client> remainingProfiles, List<MapServiceTableView> mapServiceTables,
            TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config layerConfig) {
        LAYERID_MAPPING_Config configLayerId = (LAYERID_MAPPING_Config) layerConfig.getRef_Layerid_Mapping();
        for (MapServiceTableView mapServiceTable : mapServiceTables) {
            if (mapServiceTable.getConfig() != null
                    && mapServiceTable.getConfig().getRef_Layerid_Mapping() != null
                    && mapServiceTable.getConfig().getRef_Layerid_Mapping()
                        .equals(configLayerId)) {
                moveProfilesByName(originalProfiles, remainingProfiles, mapServiceTable.getDisplayName());
                return;
            } 
        }
    }
    
    /**
     * Uses the same matching as for map-service tables, applied to feature-service tables.
     */
    private static void moveProfilesForFeatureServiceTable(List<TIME_SLIDER_PROFILE_Client> originalProfiles, 
        List<TIME_SLIDER_PROFILE_Client> remainingProfiles, List<FeatureServiceTableView> featureServiceTables,
        TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config layerConfig) {
        LAYERID_MAPPING_Config configLayerId = (LAYERID_MAPPING_Config) layerConfig.getRef_Layerid_Mapping();
        for (FeatureServiceTableView featureServiceTable : featureServiceTables) {
            if (featureServiceTable.getConfig() != null
                && featureServiceTable.getConfig().getRef_Layerid_Mapping() != null
                && featureServiceTable.getConfig().getRef_Layerid_Mapping()
                    .equals(configLayerId)) {
                moveProfilesByName(originalProfiles, remainingProfiles, featureServiceTable.getDisplayName());
                return;
            } 
        }
    }
    
    //moves the profiles named after the configured image or map service
    private static void moveProfilesForService(List<TIME_SLIDER_PROFILE_Client> originalProfiles,
        List<TIME_SLIDER_PROFILE_Client> remainingProfiles, TIME_AWARE_SERVICE_Config serviceConfig) {
        // The image-service type is checked first; a service configuration of neither type moves
        // nothing.
        if (serviceConfig.getRef_Mapservice() instanceof AGS_ONPREMISE_IMAGE_SERVICE_Config) {
            AGS_ONPREMISE_IMAGE_SERVICE_Config config = (AGS_ONPREMISE_IMAGE_SERVICE_Config) 
                serviceConfig.getRef_Mapservice();
            // Loads the service to obtain its display identifier, which is the profile name looked
            // up.
            MapServiceLayer service = (MapServiceLayer) GeoServerFacade.INSTANCE
                .loadRaw((ServiceDescriptor) new ConfigImageService(config));
            moveProfilesByName(originalProfiles, remainingProfiles, ServiceUtils.getDisplayIdentifier(service));
        } else if (serviceConfig.getRef_Mapservice() instanceof AGS_ONPREMISE_SERVICE_Config) {
            AGS_ONPREMISE_SERVICE_Config config = (AGS_ONPREMISE_SERVICE_Config) 
                serviceConfig.getRef_Mapservice();
            MapServiceLayer service = (MapServiceLayer)GeoServerFacade.INSTANCE
                .loadRaw((ServiceDescriptor) new ConfigRestService(config));
            moveProfilesByName(originalProfiles, remainingProfiles, ServiceUtils.getDisplayIdentifier(service));
        }
    }
    
    /**
     * Moves every profile whose name equals the given name and keeps their relative order;
     * profiles with a null name never move, and a null name matches no profile.
     */
    private static void moveProfilesByName(List<TIME_SLIDER_PROFILE_Client> originalProfiles, 
        List<TIME_SLIDER_PROFILE_Client> remainingProfiles, String name) {
        ListIterator<TIME_SLIDER_PROFILE_Client> iterator;
        TIME_SLIDER_PROFILE_Client profile;
        iterator = originalProfiles.listIterator();
        while (iterator.hasNext()) {
            profile = iterator.next();
            if ((profile.getName() != null) && (profile.getName().equals(name))) {
                remainingProfiles.add(profile);
                iterator.remove();
            }
        }
    }
}
