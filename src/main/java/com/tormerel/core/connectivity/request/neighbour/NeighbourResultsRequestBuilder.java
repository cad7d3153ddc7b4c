/*
 * Builds a neighbour-results request from name/value parameters. Every parameter passes through
 * subaction handling, then neighbour layer, distance, result count and forced centroid are copied
 * by name. Measurement type and selection are derived from the whole list afterwards.
 */
package com.tormerel.core.connectivity.request.neighbour;

import com.tormerel.comm.beans.wocomm_cs.GET_NEIGHBOUR_RESULTS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.request.measurement.MeasurementTypeMapper;
import com.tormerel.functions.units.distance.DistanceParser;

public class NeighbourResultsRequestBuilder {
	
	private NeighbourResultsRequestBuilder() {
		
	}
	
	public static GET_NEIGHBOUR_RESULTS_Client build(ParameterList parameters) {
		GET_NEIGHBOUR_RESULTS_Client request = new GET_NEIGHBOUR_RESULTS_Client();
		// There are no null or blank checks here: a null list throws NullPointerException in the
		// loop, and a blank result_count makes Long.parseLong throw NumberFormatException.
		for (NvParameter param: parameters) {
			RequestSubactions.applySubaction(param, request);
			if ("neighbour_layerid".equals(param.getName())) {
				request.setNeighbour_Layerid(param.getValue());
			} else if ("max_distance".equals(param.getName())) {
				request.setMax_Distance(DistanceParser.parse(param).getDistance().getOriginalValue());
			} else if ("result_count".equals(param.getName())) {
				request.setResult_Count(Long.parseLong(param.getValue()));
			} else if ("force_syncentroid".equals(param.getName())) {
				// Boolean.parseBoolean gives true only for "true", ignoring case; anything else
				// gives false.
				request.setForceSynCentroid(Boolean.parseBoolean(param.getValue()));
			}
		}
		request.setMeasurement_Type(MeasurementTypeMapper.findMeasurementType(parameters));
		request.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));
		return request;
	}
}
