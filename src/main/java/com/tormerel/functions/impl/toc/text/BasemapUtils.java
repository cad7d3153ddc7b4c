/*
 * Builds and checks the string identifiers used for basemap entries in the table of contents,
 * marking them with a "bm" prefix. The nested class derives every basemap id of a user layer: one
 * from its data source and service layer, plus one for each map service group that references the
 * layer's service inside the basemap model matching a given node. To find those groups it climbs
 * from the layer's config through a layer list to the layer configuration that holds the basemap
 * models. The static helpers add the prefix to group and layer keys made by
 * LayerDescriptorFactory, and test strings for it.
 */
package com.tormerel.functions.impl.toc.text;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.BASEMAP_MODELS_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_Config;
import com.tormerel.core.config.project.LAYERCONFIG_Config;
import com.tormerel.core.config.project.LAYERLIST_Config;
import com.tormerel.core.config.project.MAPSERVICE_GROUP_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.executor.OptionalUtil;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Utilities for working with Basemap Nodes
 *
 * @see TocUtils
 * @see LayerDescriptorFactory
 */
public final class BasemapUtils {

    /**
     * Groups the helpers that list the basemap ids a single user layer can appear under.
     */
    public static class BasemapLayerIds {
        /**
         * Collects the basemap identifiers of a map layer
         * 
         * @param layer a map service layer
         * @param item  the basemap node
         * @return stream of basemap identifiers, empty if {@code item} is null
         */
        public static Stream<String> layerIds(AuthorizableUserLayer layer, BasemapTocItem item) {
            if ( item == null ) {
                return Stream.empty();
            }

            // The layer's own id always comes first and is computed eagerly, so it can throw even
            // when no group matches.
            return Stream.concat(
                    Stream.of(layerBasemapId(layer)),
                    matchingGroupIds(layer, item));
        }

        private static String layerBasemapId(UserLayer<?, ?> userLayer) {
            return combineIds(userLayer.getDataSource().getIdentifier(), userLayer.getServiceLayer().getIdentifier());
        }

        /**
         * Joins two ids behind "bm_", using "_" only when both are present. For example
         * ("ds","sl") gives "bm_ds_sl", ("","sl") gives "bm_sl" and ("ds","") gives "bm_ds"; if
         * both are blank it throws.
         */
        private static String combineIds(String id0, String id1) {
            if ( StringUtils.isBlank(id0) && StringUtils.isBlank(id1) ) {
                throw new IllegalArgumentException("id0 && id1 are blank");
            }

            return "bm_" + (StringUtils.isBlank(id0) ? "" : id0)
                    + (StringUtils.isBlank(id1) ? "" : StringUtils.isBlank(id0) ? id1 : "_" + id1);
        }

        /**
         * Finds the basemap model whose id matches the node's identifier; the first match wins. It
         * then keeps only the service groups in that model that reference the layer's service and
         * returns an id for each of them.
         */
        private static Stream<String> matchingGroupIds(AuthorizableUserLayer layer, BasemapTocItem item) {
            Optional<BASEMAP_MODELS_Config> basemapModels = basemapModelsOf(layer);
            if ( !basemapModels.isPresent() ) {
                return Stream.empty();
            }

            // Stays null when no model matches, and in that case the result is an empty stream.
            BASEMAP_MODEL_Config config = null;
            for ( BASEMAP_MODEL_Config curConfig : basemapModels.get().getBASEMAP_MODELS() ) {
                // This compares the identifiers by value, so any equal identifier string matches.
                if ( StringUtils.equals(String.valueOf(curConfig.getId_Basemap_Model()), item.getIdentifier()) ) {
                    config = curConfig;
                    break;
                }
            }

            if ( config == null ) {
                return Stream.empty();
            }

            // The mixed list also holds plain service references; only group entries are
            // considered here.
            return config.getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS().stream()
                    .filter(MAPSERVICE_GROUP_Config.class::isInstance)
                    .map(MAPSERVICE_GROUP_Config.class::cast)
                    .map(group -> groupIdIfServiceMatches(layer, group))
                    .flatMap(OptionalUtil::toStream);
        }

        /**
         * Casts each group reference's target to Service and returns the first one whose
         * identifier equals the given service's identifier.
         */
        private static Optional<Service> findServiceReference(MapService<?> service, MAPSERVICE_GROUP_Config group) {
            return group.getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMS().stream()
                    .map(ref -> (Service) ref.getRef_Mapservice())
                    .filter(mapService -> StringUtils.equals(mapService.getIdentifier(), service.getIdentifier()))
                    .findFirst();
        }

        private static Optional<String> groupIdIfServiceMatches(AuthorizableUserLayer layer,
                MAPSERVICE_GROUP_Config group) {
            return findServiceReference(layer.getDataSource2(), group).map(s -> groupBasemapId(layer, group));
        }

        /**
         * Uses the group key for this service as the first id part and the service layer's
         * identifier as the second, so the result looks like "bm_<groupKey>_<layerId>".
         */
        private static String groupBasemapId(AuthorizableUserLayer layer, MAPSERVICE_GROUP_Config group) {
            return combineIds(LayerDescriptorFactory.layerKey(group, layer.getDataSource2()),
                    layer.getServiceLayer().getIdentifier());
        }

        /**
         * Empty unless the layer, its config, the config's parent as a layer list and that list's
         * parent as a layer configuration are all present, in that order.
         */
        private static Optional<BASEMAP_MODELS_Config> basemapModelsOf(AuthorizableUserLayer layer) {
            return Optional.ofNullable(layer)
                    .map(FilterableParameter::getConfig)
                    .map(ConfigParameter::getParent)
                    .filter(LAYERLIST_Config.class::isInstance)
                    .map(ConfigParameter::getParent)
                    .filter(LAYERCONFIG_Config.class::isInstance)
                    .map(LAYERCONFIG_Config.class::cast)
                    .map(LAYERCONFIG_Config::getBASEMAP_MODELS);
        }
    }

    /**
     * Holds the prefix without the underscore that the id builders add, so isBasemapId checks only
     * for "bm".
     */
    private static final String BASEMAP_PREFIX = "bm";

    /**
     * Produces identifiers for Basemap TOC groups
     * 
     * @param config        adds the basemap prefix if not null
     * @param mapServiceRef the basemap layer group
     * @return String identifier
     */
    public static String groupId(ProjectConfigParameter config, MAPSERVICE_GROUP_Config mapServiceRef) {
        // With a null config the bare group key is returned, so the same group can have either a
        // prefixed or an unprefixed id.
        return (config != null ? "bm_" : "") + LayerDescriptorFactory.groupKey(mapServiceRef);
    }

    /**
     * Produces identifiers for Basemap TOC group layers.
     * 
     * @param config        adds the basemap prefix if not null
     * @param mapServiceRef the basemap layer group
     * @param mapLayer      the map service
     * @return String identifier
     */
    public static String layerGroupId(ProjectConfigParameter config, MAPSERVICE_GROUP_Config mapServiceRef,
            MapService<?> mapLayer) {
        // Only the service is checked; a null group is passed straight on to
        // LayerDescriptorFactory.layerKey.
        Validate.notNull(mapLayer);
        return (config != null ? "bm_" : "") + LayerDescriptorFactory.layerKey(mapServiceRef, mapLayer);
    }

    /**
     * Adds the prefix only when a basemap node is given; the name must not be blank even when no
     * prefix is added.
     */
    public static String withPrefixIfNode(String name, BasemapTocItem node) {
        Validate.notBlank(name);
        return (node != null ? "bm_" : "") + name;
    }

    public static String withPrefix(String str) {
        Validate.notBlank(str);
        return "bm_" + str;
    }

    public static String prefix() {
        return BASEMAP_PREFIX;
    }

    /**
     * Any non-blank string that starts with "bm" passes, so ids made by withPrefix, groupId or
     * layerGroupId with a config all match. Blank input throws instead of returning false.
     */
    public static boolean isBasemapId(String str) {
        Validate.notBlank(str);
        return str.startsWith(BASEMAP_PREFIX);
    }

    /**
     * For each basemap model this collects the keys of all its references into a fresh set, and a
     * new set is started for each model.
     */
    public static void collectReferences(BASEMAP_MODELS_Config basemapCollection) {
        Validate.notNull(basemapCollection);
        for (BASEMAP_MODEL_Config config : basemapCollection.getBASEMAP_MODELS()) {
            Collection<String> groups = new HashSet<>();
            for (ProjectConfigParameter ref : config
                    .getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS()) {
                LayerDescriptorFactory.collectKeys(ref, groups);
            }
        }
    }

    private BasemapUtils() {

    }

    /**
     * Same as {@link #isBasemapId(String)}.
     */
    public static boolean isBasemap(String str) {
        return isBasemapId(str);
    }
}
