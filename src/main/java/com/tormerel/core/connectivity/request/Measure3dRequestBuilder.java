/*
 * Builds a 3D measurement request from the parameter list. The geometry text and its type are
 * collected into one GEOMETRY, and MeasurementTypeMapper chooses the measurement type separately
 * from the same list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_MEASURE_3D_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.measurement.MeasurementTypeMapper;

public class Measure3dRequestBuilder {

    private Measure3dRequestBuilder() {
        // intentionally private
    }

    static GET_MEASURE_3D_Client build(ParameterList parameters) {
        GET_MEASURE_3D_Client measure = new GET_MEASURE_3D_Client();
        GEOMETRY geometry = new GEOMETRY();

        for (NvParameter parameter : parameters) {
            if ("geometry".equals(parameter.getName())) {
                geometry.setGeometry(parameter.getValue());
            } else if ("type".equals(parameter.getName())) {
                geometry.setType(Geometry_Type_List.fromValue(parameter.getValue()));
            }
        }

        // The GEOMETRY is attached even when neither "geometry" nor "type" was present, which
        // leaves its fields unset.
        measure.setGEOMETRY(geometry);

        // The mapper reads the whole list on its own, so this step does not depend on what the
        // loop above matched.
        measure.setMEASUREMENT_TYPE(MeasurementTypeMapper.findMeasurementType(parameters));

        return measure;
    }
}
