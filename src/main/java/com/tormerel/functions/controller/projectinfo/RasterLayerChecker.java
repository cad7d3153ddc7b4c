/*
 * Reports whether a layer list config contains any raster layer, for the project info's raster
 * flag.
 */
package com.tormerel.functions.controller.projectinfo;

import com.tormerel.core.config.project.LAYERLIST_Config;
import com.tormerel.core.config.project.LAYER_Config;

final class RasterLayerChecker {

    private RasterLayerChecker() {

    }

    static boolean hasRasterLayers(LAYERLIST_Config layerListConfiguration) {
        if (layerListConfiguration != null) {
            for (LAYER_Config layerConfig : layerListConfiguration.getLAYERS()) {
                // Either kind of raster choice counts; the first match ends the scan, and a null
                // config gives false.
                if (layerConfig.getRASTERCHOICE() != null || layerConfig.getRASTERCHOICE_POLYFC() != null) {
                    return true;
                }
            }
        }
        return false;
    }

}
