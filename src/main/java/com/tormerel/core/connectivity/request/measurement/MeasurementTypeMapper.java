/*
 * Picks a measurement type from a request's parameter list by finding the "measurement_type" entry
 * and matching its value against each enum constant's value.
 */
package com.tormerel.core.connectivity.request.measurement;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class MeasurementTypeMapper {
	
	private static final String MEASUREMENT_TYPE_PARAM = "measurement_type";
	
	private MeasurementTypeMapper() {
		
	}

	public static Measurement_Type_List findMeasurementType(ParameterList parameters) {
		for (NvParameter param: parameters) {
			// Null entries are skipped, and an unmatched value moves on to later parameters.
			if (param != null && MEASUREMENT_TYPE_PARAM.equals(param.getName())) {
				for (Measurement_Type_List measurement: Measurement_Type_List.values()) {
					if (measurement.value().equals(param.getValue())) {
						return measurement;
					}
				}
			}
		}
		// The default when no parameter is named "measurement_type" or none of their values
		// matches a constant.
		return Measurement_Type_List.GEODESIC;
	}
}
