package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.List;

/**
 * A parameter of a geoprocessing service as its users see it: identifier, data type, whether it
 * takes several values, and the values it may take. Also the marker that types a geoprocessing
 * service by the parameters it takes ({@code GpServiceApi<GpServiceParameter>}).
 */
public interface GpServiceParameter extends ServiceMarker {

    String getIdentifier();
    boolean isMultiValue();
    /**
     * The data type of the parameter.
     */
    DataType getDataType();

    /**
     * The values the parameter may take (its choice list); empty when it has none.
     */
    List<String> getValues();
}
