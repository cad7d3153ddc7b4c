/*
 * Resolves the snap layers offered to an edit layer. These are the registry layers for its
 * SNAPLAYERS section, passed through the inherited cache under the name "edit_" plus the row id,
 * followed by the render settings of the current temporary feature layers. findDefaultSnapLayer
 * picks one of them: a configured profile matched by id, a directly configured snap layer wrapped
 * as is, or otherwise the first collected layer. getSnapTolerance reads the tolerance from the
 * same section and falls back to 0.
 */
package com.tormerel.functions.impl.editing.snapping;

import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.SNAPLAYERPROFILE_Config;
import com.tormerel.core.config.project.SNAPLAYERS_Config;
import com.tormerel.core.config.project.SNAPLAYER_Config;
import com.tormerel.core.config.project.Snaplayer_Base;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.impl.snap.ConfiguredSnapLayer;
import com.tormerel.functions.impl.snap.SnapLayer;
import com.tormerel.functions.impl.snap.SnapLayerCache;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;

/***
 * Handles the snap-layers registry & cache for edit layers.
 ***/
public class SnapLayerResolver extends SnapLayerCache {

    /**
     * Joined with the edit layer's row id to form the cache name, so row id 42 gives "edit_42".
     */
    private static final String editLayerPrefix = "edit_";

    public SnapLayerResolver(SnapLayerSource registry) {
        super(registry);
    }

    /**
     * A null config throws IllegalArgumentException. A config without a SNAPLAYERS section gives 0
     * and logs a warning when WARN is enabled.
     */
    public static double getSnapTolerance(EDITLAYER_Config editLayerConfig) {
        if (editLayerConfig == null) {
            throw new IllegalArgumentException("Edit layer configuration cannot be null here!");
        }
        SNAPLAYERS_Config config = editLayerConfig.getSNAPLAYERS();
        if (config != null) {
            return config.getSnaptolerance();
        }
        if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
            ThrowableUtil.logWarn(Logs.CONFIG,
                    "There are no snap layers configured for the edit layer '" + editLayerConfig.getIdentifier() + "'.",
                    null);
        }
        return 0;
    }

    /**
     * editLayerConfig must be non-null, since getSNAPLAYERS is called on it before any check.
     */
    public SnapLayer findDefaultSnapLayer(EDITLAYER_Config editLayerConfig) {
        SNAPLAYERS_Config snaplayers = editLayerConfig.getSNAPLAYERS();
        if (snaplayers == null) {
            // return null if there are no snap layers configured
            return null;
        }
        Collection<SnapLayer> availableSnapLayers = collectSnapLayers(editLayerConfig);
        // Temporary layers are appended regardless of the registry, so the collection is empty
        // only when neither source yields a layer.
        if (availableSnapLayers.isEmpty()) {
            // return null here as well: none of the snap layers is available
            return null;
        }
        //return the layer as configured if possible
        Object configuredSnaplayer = snaplayers.getRef_Snaplayer();
        if (configuredSnaplayer != null) {
            if (configuredSnaplayer instanceof SNAPLAYERPROFILE_Config) {
                // The id is turned into a string so it can be compared with identifiers; for
                // example, id 7 matches a layer whose identifier is "7".
                String idLayer = String.valueOf(((Snaplayer_Base) configuredSnaplayer).getId_Snaplayer());
                for (SnapLayer registeredLayer : availableSnapLayers) {
                    if (registeredLayer.getIdentifier().equals(idLayer)) {
                        return registeredLayer;
                    }
                }
            } else if (configuredSnaplayer instanceof SNAPLAYER_Config) {
                // a directly configured snap layer is used as is, without looking it up in this registry
                return new ConfiguredSnapLayer((SNAPLAYER_Config) configuredSnaplayer);
            } else {
                // This warning is logged without a level check, and the code then falls through to
                // the first available layer.
                ThrowableUtil.logWarn(Logs.CONFIG,
                        "Invalid type for the default snap layer of " + snaplayers.toString()
                                + " (expected: SNAPLAYER or SNAPLAYERPROFILE, found: "
                                + configuredSnaplayer.toString() + ")",
                        null);
            }
        }
        //if configured profile is not found or type is unexpected return the first found available in the group
        return availableSnapLayers.iterator().next();
    }

    /**
     * Registry layers are added before temporary ones, so the fallback first layer is a registry
     * layer whenever the registry yields any.
     */
    public Collection<SnapLayer> collectSnapLayers(EDITLAYER_Config editLayerConfig) {
        // collect all snap layers from the registry
        Collection<SnapLayer> availableSnapLayers = new ArrayList<SnapLayer>();
        addSnapLayers(editLayerConfig, availableSnapLayers);
        filterForUser(availableSnapLayers);
        return availableSnapLayers;
    }

    private void addSnapLayers(EDITLAYER_Config editLayerConfig, Collection<SnapLayer> availableSnapLayers) {
        // The cast relies on getRegistry returning the SnapLayerSource given to the constructor.
        Collection<SnapLayer> registryLayers = ((SnapLayerSource)getRegistry()).getSnapLayers(editLayerConfig);
        // CollectionUtils.isNotEmpty treats a null or empty cache result alike, so nothing is
        // added in either case.
        registryLayers = getCachedLayers(registryLayers, editLayerName(editLayerConfig));
        if (CollectionUtils.isNotEmpty(registryLayers)) {
            availableSnapLayers.addAll(registryLayers);
        }
    }

    /**
     * An UncheckedException is handed to ErrorUtil.handleThrowable and not rethrown here. Layers
     * added before the failure stay in the collection.
     */
    private static void filterForUser(Collection<SnapLayer> availableSnapLayers) {
        // add the feature layers of the current temporary layers
        try {
            TemporaryLayers tempLayers = TemporaryLayers.current();
            for (ConfigurableLayer tempLayer : tempLayers.getFeatureLayers()) {
                // A temporary layer takes part as a snap layer through its render settings.
                availableSnapLayers.add(tempLayer.getRenderSettings());
            }
        } catch (UncheckedException e) {
            ErrorUtil.handleThrowable(e);
        }
    }

    private static String editLayerName(EDITLAYER_Config editLayerConfig) {
        return editLayerPrefix + editLayerConfig.getRowID();
    }
}
