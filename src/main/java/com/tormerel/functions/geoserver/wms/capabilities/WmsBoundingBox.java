/*
 * Adapts a WMS 1.1.0 BoundingBox into a LayerExtent, wrapping its SRS string as an
 * EpsgSpatialReference and passing the corners and resolutions unchanged.
 */
package com.tormerel.functions.geoserver.wms.capabilities;

import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.LayerExtent;

import net.opengis.wms.v_1_1_0.BoundingBox;

public class WmsBoundingBox extends LayerExtent {
    public WmsBoundingBox(BoundingBox in) {
        super(new EpsgSpatialReference(in.getSRS()), in.getMinx(), in.getMiny(), in.getMaxx(), in.getMaxy(), in.getResx(),
                in.getResy());
    }

}
