package com.tormerel.functions.geoserver.agsrest.vectortile.request;

import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;

/**
 * VectorTileServiceRequest.
 */
public class VectorTileServiceRequest {
}
