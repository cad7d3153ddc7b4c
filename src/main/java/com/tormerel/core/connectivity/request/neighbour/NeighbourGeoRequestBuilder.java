/*
 * Builds a geographic neighbour-results request from name/value parameters. Each parameter first
 * goes through the shared subaction handling, then distance, result count and geometry are set by
 * name. After the loop the measurement type is resolved over the whole list.
 */
package com.tormerel.core.connectivity.request.neighbour;

import com.tormerel.comm.beans.wocomm_cs.GET_NEIGHBOUR_RESULTS_GEO_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.GeoSelectionBuilder;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request.measurement.MeasurementTypeMapper;
import com.tormerel.functions.units.distance.DistanceParser;

import org.apache.commons.lang3.StringUtils;

public final class NeighbourGeoRequestBuilder {

    private NeighbourGeoRequestBuilder() {

    }

    public static GET_NEIGHBOUR_RESULTS_GEO_Client build(ParameterList parameters) {
        GET_NEIGHBOUR_RESULTS_GEO_Client request = new GET_NEIGHBOUR_RESULTS_GEO_Client();
        // A null list yields a bare request with no measurement type, since the lookup after the
        // loop is skipped.
        if (parameters == null) {
            return request;
        }
        for (NvParameter param : parameters) {
            if (param == null) {
                continue;
            }
            RequestSubactions.applySubaction(param, request);
            if ("max_distance".equals(param.getName())) {
                if (StringUtils.isNotBlank(param.getValue())) {
                    // Blank values are skipped, so an earlier non-blank max_distance is kept; the
                    // stored number is the parsed distance's original value.
                    request.setMax_Distance(DistanceParser.parse(param).getDistance().getOriginalValue());
                }
            } else if ("result_count".equals(param.getName())) {
                if (StringUtils.isNotBlank(param.getValue())) {
                    // Long.parseLong throws NumberFormatException for non-numeric text.
                    request.setResult_Count(Long.parseLong(param.getValue()));
                }
            } else if ("geometry".equals(param.getName()) || "latlon".equals(param.getName())) {
                // The selection is built from the whole list, not from this parameter, so having
                // both geometry and latlon builds it twice and the second build replaces the
                // first.
                request.setSELECTION_GEO(GeoSelectionBuilder.build(parameters));
            }
        }
        request.setMeasurement_Type(MeasurementTypeMapper.findMeasurementType(parameters));
        return request;
    }
}
