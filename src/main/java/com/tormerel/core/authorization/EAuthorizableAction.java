/*
 * Layer actions, each deciding in allows whether a UserLayer permits it; test delegates to allows,
 * so every constant works as a Predicate<UserLayer>. ANY combines the other four actions, and
 * QUERY_ATTRIBUTIVE may also attach a WFS feature type to the layer.
 */
package com.tormerel.core.authorization;

import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.data.layer.user.UserServiceLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.AgsMapLayer;

import java.util.function.Predicate;

/**
 * Access flags analog Predicate for the UserLayer
 *
 */
public enum EAuthorizableAction implements Predicate<UserLayer> {

    /**
     * The layer can be displayed, selected, queried attributively or
     * identified
     */
    ANY {
        @Override
        public boolean allows(UserLayer layer) {
            // Short-circuits in this order, so the feature-type lookup of QUERY_ATTRIBUTIVE runs
            // only when display, identify and select are all denied.
            return DISPLAY.test(layer) || IDENTIFY.test(layer) || SELECT_SPATIAL.test(layer)
                    || QUERY_ATTRIBUTIVE.test(layer);
        }
    },

    /**
     * The layer is selectable
     */
    SELECT_SPATIAL {
        @Override
        public boolean allows(UserLayer layer) {
            return layer.canSelect();
        }
    },

    /**
     * Query attributive
     */
    QUERY_ATTRIBUTIVE {
        @Override
        public boolean allows(UserLayer layer) {
            
            if(layer instanceof UserServiceLayer) {
                UserServiceLayer serviceLayer = (UserServiceLayer) layer;
                // Layers backed by an AgsMapLayer are never attribute-queryable, whatever canFind
                // returns.
                if (serviceLayer.getServiceLayer() instanceof AgsMapLayer) {
                    return false;
                }
                if (serviceLayer.canFind()) {
                    // A findable layer gets the group project's matching feature type if one
                    // exists, and is allowed even if none is found.
                    ProjectContext.requireGroupProject().getWfsFeatureTypes().findFeatureType(serviceLayer)
                            .ifPresent(serviceLayer::setFeatureType);
                    return true;
                }
            }
            return false;
        }
    },

    /**
     * Identify, or in other words, click
     */
    IDENTIFY {
        @Override
        public boolean allows(UserLayer layer) {
            return layer.canIdentify();
        }
    },

    /**
     * The layer is displayed in the map
     */
    DISPLAY {
        @Override
        public boolean allows(UserLayer layer) {
            return layer.canView();
        }
    };

    @Override
    public boolean test(UserLayer layer) {
        return allows(layer);
    }

    abstract boolean allows(UserLayer layer);

}
