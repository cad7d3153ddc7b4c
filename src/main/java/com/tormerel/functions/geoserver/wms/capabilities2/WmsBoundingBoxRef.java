/*
 * Turns one WMS 1.1.1 BoundingBox into a LayerExtent, parsing its SRS string into a CrsIdentifier
 * and carrying the corner coordinates and resolutions over unchanged.
 */
package com.tormerel.functions.geoserver.wms.capabilities2;

import com.tormerel.functions.geoserver.ogc.CrsIdentifier;
import com.tormerel.functions.geoserver.ogc.LayerExtent;

import net.opengis.wms.v_1_1_1.BoundingBox;

public class WmsBoundingBoxRef extends LayerExtent {

    public WmsBoundingBoxRef(BoundingBox metadata) {
        super(new CrsIdentifier(metadata.getSRS()), metadata.getMinx(), metadata.getMiny(), metadata.getMaxx(), metadata.getMaxy(),
                        metadata.getResx(), metadata.getResy());
    }
}
