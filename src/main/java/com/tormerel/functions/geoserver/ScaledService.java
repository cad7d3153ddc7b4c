/*
 * Adds a scale range and an execution type to a layer source that is a spatial service of the F
 * variant; getFirstConnection only returns the scale range.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.functions.geoserver.agsrest.LayerSource;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.measure.ScaleRange;

public interface ScaledService extends LayerSource, SpatialService<ServiceVariants.ServiceVariantF> {
    ScaleRange<Double> getScaleRange();

    /**
     * The scale range of the service, as {@link #getScaleRange()}.
     */
    default ScaleRange<Double> getFirstConnection() {
        return getScaleRange();
    }

    Enum_Server getExecutionType();
}
