package com.tormerel.functions.impl.editing.snapping;

import com.tormerel.core.config.project.EDITLAYER_Config;

/**
 * The snap tolerance of an edit layer; see {@link SnapLayerResolver}.
 */
public class SnapToleranceUtil {

    private SnapToleranceUtil() {
    }

    /**
     * The configured snap tolerance of the edit layer (0 without snap layers); same as
     * {@link SnapLayerResolver#getSnapTolerance(EDITLAYER_Config)}.
     */
    public static double getSnapTolerance(final EDITLAYER_Config editLayerConfig) {
        return SnapLayerResolver.getSnapTolerance(editLayerConfig);
    }
}
