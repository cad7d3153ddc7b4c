/*
 * Static helpers for picking user layers. isQueryableLayer asks a layer mapping whether video or
 * route layer configurations refer to a layer; hasActiveLayer scans the current session user's
 * authorized layers for an action; findMatching and isNamed pick a layer from a collection by its
 * map service and an identifier.
 */
package com.tormerel.functions.data.layer.user;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.ROUTELAYER_Config;
import com.tormerel.core.config.project.VIDEOLAYER_Config;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UserLayerUtils {

    private UserLayerUtils() {}

    public static List<Class<?>> getLayerClasses() {
        // A new mutable list on each call, so callers changing it do not affect later calls.
        final List<Class<?>> list = new ArrayList<Class<?>>();
        list.add(VIDEOLAYER_Config.class);
        list.add(ROUTELAYER_Config.class);
        return list;
    }

    public static boolean isQueryableLayer(LAYER_Config layerConfig) {
        final LayerMapping layerMapping = LayerMappingFactory.create(layerConfig);
        // Stops at the first class with referrers: a layer referred to by a route layer
        // configuration gives true without checking the rest.
        for (Class layerClass : getLayerClasses()) {
            if (!layerMapping.findReferrers(layerClass).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasActiveLayer(EAuthorizableAction action) {
        // Needs a current session user, since getCurrentOrThrow is used; canPerform is asked with
        // no TOC and no scale, and layers that fail it are skipped.
        for (AuthorizableUserLayer layer : SessionUsers.getCurrentOrThrow().getAuthorizedLayers(action)) {
            if (!layer.canPerform(null, null, action)) {
                continue;
            }
            // True at the first permitted layer whose service finds a token; false when none does
            // or the user has no authorized layers.
            if (layer.getDataSource2().findToken()) return true;
        }
        return false;
    }

    public static AuthorizableUserLayer findMatching(final LayerMapping layerMapping, final Collection<? extends AuthorizableUserLayer> layers) {
        // The first layer in iteration order that matches wins.
        for (final AuthorizableUserLayer layer : layers) {
            // The same service is needed, then a layer named by the mapping's identifier.
            // Returns null if none matches.
            if (layer.getDataSource2().equals(MapServiceResolver.getMapService(layerMapping))) {
                if (isNamed(layer, layerMapping.getLayerIdentifier())) return layer;
            }
        }
        return null;
    }

    /**
     * True if the identifier names the layer, ignoring case: its id on the service (e.g. "0") or
     * its configured name (e.g. "Places", "Places//id=0"), as a layer mapping names it.
     */
    public static boolean isNamed(final AuthorizableUserLayer layer, final String identifier) {
        final LayerDescriptor configId = layer.getServiceLayer().getConfigID();
        // Either the config id's value or its key may match, ignoring case, so "places" names a
        // layer configured as "Places".
        return configId.getValue().toString().equalsIgnoreCase(identifier) || configId.getKey().toString().equalsIgnoreCase(identifier);
    }

}
