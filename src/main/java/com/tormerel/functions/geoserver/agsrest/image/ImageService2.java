package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;
import java.util.Optional;

/**
 * ImageService2.
 */
public interface ImageService2 {

    Type_Time_Info getTimeInfo();
    String getIdentifier();
    ISpatialReference getSpatialReference();
    boolean hasTileCache();
    Type_Time_Info getJobId();
    String getTitle();
    Object getInternalVersion();
    ScaleRange<Double> getFirstConnection();
    TileLayer getTileCache();
    Object getVersion();
    Optional<EnvelopeSyn> getInitialExtent();
    Optional<EnvelopeSyn> getFullExtent();
}
