/*
 * Builds the parameter map for a geoprocessing call by pairing a service's declared inputs with
 * the values an external call supplies, matched by parameter name. Inputs of unsupported types are
 * logged and skipped, and it can also pick out the identifier of the first data-file parameter.
 */
package com.tormerel.functions.controller.gptool;

import com.tormerel.comm.beans.wocomm_cs.Gp_Param_Extcall;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.gpparam.DataType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.impl.geoprocessing.GpParameter;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;

import java.util.List;

class GpParameterMapper {

	private GpParameterMapper() {
		super();
	}

	static String findDataFileId(final List<GpParameter2> params) {

		// Takes the first DATAFILE parameter in list order and returns an empty string when there
		// is none.
		return params.stream().filter(p -> p.getDataType() == DataType.DATAFILE).findFirst()
				.map(GpParameter2::getIdentifier).orElseGet(() -> "");
	}

	static GpParameterMap mapParams(final List<GpParameter2> inputs, final List<Gp_Param_Extcall> callParameters,
			final TimedAction logger) {
		final GpParameterMap params = new GpParameterMap();

		for (final GpParameter2 p : inputs) {
			if (isSupportedType(p.getDataType())) {
				// Only the first external parameter whose name equals the identifier is used, and
				// an input with no match is left out of the map entirely.
				callParameters.stream().filter(it -> it.getGp_Param_Name().equals(p.getIdentifier()))
						.map(Gp_Param_Extcall::getGp_Param_Value).findFirst()
						.ifPresent(v -> params.put(new GpParameter(p.getIdentifier(), p.setValues(v))));

			} else {
				GpLog.log(logger, "Input parameter ignored because parameter type ", String.valueOf(p.getDataType()),
						" is not supported for synservice calls");
			}

		}
		return params;
	}

	private static boolean isSupportedType(final DataType parameterType) {
		return switch (parameterType) {
		// Multi-value and feature-recordset-layer inputs are rejected, and every other data type
		// is accepted.
		case MULTI_VALUE, FEATURE_RECORDSET_LAYER -> false;
		default -> true;
		};
	}

}
