package com.tormerel.functions.impl.toc.text;

import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_WMS_Config;
import com.tormerel.core.config.project.Mapservice_Reference_Base;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.config.project.WMS_LAYERS_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.impl.toc.user.AUserTocBaseLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Utilities for working with TOC nodes
 */
public final class TocUtils {

    /**
     * Extracts the LyidS of a
     * {@link com.tormerel.core.config.project.MAPSERVICE_REFERENCE_WMS_Config} as a
     * comma delimited string.
     *
     * @param ref a valid map service reference
     * @return A comma delimited list of LyidS, or null if {@code ref} has no valid
     *         LyidS resolvable from its :WMS_LAYERS
     */
    public static String layerIds(MAPSERVICE_REFERENCE_WMS_Config ref) {
        // Null input and missing WMS_LAYERS both give null rather than an empty string, so callers
        // only need one check.
        if (ref == null) {
            return null;
        }
        final WMS_LAYERS_Config wmsLayers = ref.getWMS_LAYERS();
        if (wmsLayers == null) {
            return null;
        }
        final StringJoiner sj = new StringJoiner(",");
        wmsLayers.getWMS_LAYERS().stream().filter(l -> StringUtils.isNotBlank(l.getLyid()))
                .forEach(l -> sj.add(l.getLyid()));
        final String ids = sj.toString();
        // When every layer has a blank lyid the joiner yields "", which is returned as null here.
        return StringUtils.isNotBlank(ids) ? ids : null;
    }

    /**
     * Extracts the visible LyidS of a
     * {@link com.tormerel.core.config.project.MAPSERVICE_REFERENCE_WMS_Config} as
     * a comma delimited string.
     *
     * @param ref a valid map service reference
     * @return A comma delimited list of LyidS, or null if {@code ref} has no visible
     *         LyidS resolvable from its :WMS_LAYERS
     * @see com.tormerel.core.config.project.WMS_LAYER_Config#getLyvis
     */
    public static String visibleLayerIds(MAPSERVICE_REFERENCE_WMS_Config ref) {
        if (ref == null) {
            return null;
        }
        final WMS_LAYERS_Config wmsLayers = ref.getWMS_LAYERS();
        if (wmsLayers == null) {
            return null;
        }
        final StringJoiner sj = new StringJoiner(",");
        // Unlike layerIds, blank lyids are not filtered, so a visible layer without a lyid still
        // adds an entry.
        wmsLayers.getWMS_LAYERS().stream().filter(l -> l.getLyvis() == Status_On_Off_List.ON)
                .forEach(l -> sj.add(l.getLyid()));
        final String ids = sj.toString();
        return StringUtils.isNotBlank(ids) ? ids : null;
    }

    /**
     * Returns the references after the first one that resolve to the same WMS service identifier;
     * the first one of each identifier is not included. References whose service is not WMS, or
     * that fail to resolve, are ignored.
     */
    public static Collection<Mapservice_Reference_Base> findDuplicateReferences(
            Collection<Mapservice_Reference_Base> input) {
        Validate.notNull(input);
        final Collection<Mapservice_Reference_Base> out = new HashSet<>();

        final Collection<String> ids = new HashSet<>();
        MapService<?> geoservice = null;
        for (final Mapservice_Reference_Base ref : input) {
            // Reset on every pass so a failed resolution is not judged by the previous reference's
            // service.
            geoservice = null;
            try {
                geoservice = MapServiceResolver.getMapService(ref);
            } catch (final UncheckedException ex) {
                // A resolution failure is handed to the error handler and the reference is then
                // skipped by the instanceof check below, so it does not stop the loop.
                ErrorUtil.handleThrowable((Throwable) ex);
            }
            // compare wms-services
            if (!(geoservice instanceof AbstractWmsService)) {
                continue;
            }
            if (!(ref instanceof MAPSERVICE_REFERENCE_Config
                    || ref instanceof MAPSERVICE_REFERENCE_WMS_Config)) {
                continue;
            }

            if (!ids.contains(geoservice.getIdentifier())) {
                ids.add(geoservice.getIdentifier());
            } else {
                out.add(ref);
            }
        }

        return out;
    }

    /**
     * Walks up from {@code node} to the ancestor whose parent is the node's map
     * service root.
     *
     * @param node the node to start from
     * @return that ancestor, or {@code node} itself
     */
    public static UserTocNode<?> resolveRoot(UserTocNode<?> node) {
        // Recursion stops at the node whose parent path equals the map service root's path. This
        // requires node to sit below that root; otherwise the walk reaches a node without a
        // parent.
        return StringUtils.equals(node.getMapServiceRoot().getFullPath(), node.getParentNode().getFullPath()) ? node
                : resolveRoot(node.getParentNode());
    }

    /**
     * Passes the service URL of {@code node} to the WMS layer of its map service
     * root.
     * 
     * @param node the node to refresh
     */
    public static void refreshNode(AUserTocBaseLayerNode<?, ?> node) {
        // The map service root's geo layer is cast to WmsLayerGroup, so this only works for
        // WMS-backed nodes.
        Validate.notNull(node);
        ((WmsLayerGroup) node.getMapServiceRoot().getGeoLayer()).markIdentifiable(node.getServiceUrl());
    }

    private TocUtils() {
    }
}
