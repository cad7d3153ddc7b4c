package com.tormerel.functions.geoserver.ogc;

import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.weboffice.commons.epsg.EEpsgAxisOrder;

/** Utility class to convert the EPSG Registry-specific EEpsgAxisOrder to the
 * internal ECoordRefSystem */
public class AxisOrderUtil {

    private AxisOrderUtil() {
    // NOP
    }

    /**
     * Only YX maps to YX; every other axis order, null included, maps to XY.
     */
    public static ECoordRefSystem toCoordRefSystem(final EEpsgAxisOrder axisOrder) {
        return axisOrder == EEpsgAxisOrder.YX ? ECoordRefSystem.YX : ECoordRefSystem.XY;
    }
}
