/*
 * Unwraps the statistics of a single layer response. It returns null both when there is no
 * response and when the response carries an error. Errors are logged at debug level with their
 * message, details and translated code. A memory error also sets a user message that the geometry
 * is too large for terrain statistics.
 */
package com.tormerel.functions.controller.polygon;

import com.tormerel.comm.beans.ssc.Type_LayerStatistics;
import com.tormerel.comm.beans.ssc.Type_TerrainStatistics;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.log.ELogCode;

class StatisticsExtractor {
    private StatisticsExtractor() {
        /* stateless class */
    }

    static Type_TerrainStatistics extractTerrainStatistics(Type_LayerStatistics forLayer) {
        if (forLayer == null) {
            return null;
        } else if (forLayer.getError() != null) {
            logLayerError(forLayer);
            return null;
        }

        return forLayer.getStatistic();
    }

    private static void logLayerError(Type_LayerStatistics layerStatistics) {
        ELogCode errCode = ELogCode.fromEsriCode(layerStatistics.getError().getCode());
        ThrowableUtil.logDebug(Logs.CLIENT,
                "Measure3D: layer statistics for layer \"" + layerStatistics.getLayerID() + "\" contained an error: "
                        + " \n\tmessage: " + layerStatistics.getError().getMessage()
                        + " \n\tdetails: " + layerStatistics.getError().getDetails()
                        + " \n\tcode: " + errCode,
                null);

        // Only a memory error is reported to the client; other codes are just logged, and callers
        // see only the null result.
        if (errCode == ELogCode.ERROR_MEMORY) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOMETRY_TOO_LARGE_FOR_TERRAIN_STATISTICS);
        }
    }
}
