/*
 * Maps one request's parameters into three TOF change requests. The state change takes the filter,
 * domain value, active flag and up to four generic params. The time change takes start and end
 * times, and the range change takes min, max, an active flag and extcallid. Each method builds a
 * fresh bean, scans every parameter once and ignores names it does not know.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SET_TOF_RANGECHANGE_Client;
import com.tormerel.comm.beans.wocomm_cs.SET_TOF_STATECHANGE_Client;
import com.tormerel.comm.beans.wocomm_cs.SET_TOF_TIMECHANGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Tof_Param;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

import org.apache.commons.lang3.StringUtils;

public class TofRequestMapper {

	private TofRequestMapper() {
		// Not applicable
	}

	/**
	 * Mapps the parameters into a SET_TOF_STATECHANGE_Client during creation.
	 * 
	 * @param params
	 * @return
	 */
	static SET_TOF_STATECHANGE_Client toStateChange(final ParameterList params) {
		final SET_TOF_STATECHANGE_Client stateChange = new SET_TOF_STATECHANGE_Client();
		for (NvParameter param : params) {
			// The active flag is true only for "true" in any case; any other text, including
			// empty, gives false.
			if (RequestParser.idFilter.equals(param.getName()))
				stateChange.setId_Filter(param.getValue());
			else if (RequestParser.idDomainvalue.equals(param.getName()))
				stateChange.setId_Domainvalue(param.getValue());
			else if (RequestParser.active.equals(param.getName()))
				stateChange.setActive(Boolean.valueOf(param.getValue()));
			else if (RequestParser.param1.equals(param.getName()) || RequestParser.param2.equals(param.getName())
					|| RequestParser.param3.equals(param.getName()) || RequestParser.param4.equals(param.getName())) {
				// Each of param_1 to param_4 becomes its own Tof_Param whose id is the parameter
				// name itself. A repeated name therefore adds a second entry instead of replacing
				// the first.
				final Tof_Param p = new Tof_Param();
				p.setId(param.getName());
				p.setValues(param.getValue());
				stateChange.getParams().add(p);
			}
		}
		return stateChange;
	}

	/**
	 * Mapps the parameters into a SET_TOF_TIMECHANGE_Client during creation.
	 * 
	 * @param params
	 * @return
	 */
	static SET_TOF_TIMECHANGE_Client toTimeChange(final ParameterList params) {
		final SET_TOF_TIMECHANGE_Client timeChange = new SET_TOF_TIMECHANGE_Client();

		for (NvParameter param : params) {
			// Blank values are skipped and leave the field at its default. Other text must parse
			// as a whole long, so "12.5" throws NumberFormatException.
			if (RequestParser.startTime.equals(param.getName()) && StringUtils.isNotBlank(param.getValue()))
				timeChange.setStart_Time(Long.parseLong(param.getValue()));
			if (RequestParser.endTime.equals(param.getName()) && StringUtils.isNotBlank(param.getValue()))
				timeChange.setEnd_Time(Long.parseLong(param.getValue()));
		}

		return timeChange;
	}

	/**
	 * Mapps the parameters into a SET_TOF_RANGECHANGE_Client during creation.
	 * 
	 * @param params
	 * @return
	 */
	static SET_TOF_RANGECHANGE_Client toRangeChange(final ParameterList params) {
		final SET_TOF_RANGECHANGE_Client rangeChange = new SET_TOF_RANGECHANGE_Client();
		for (NvParameter param : params) {
			// Min and max stay as text here, unlike the times in the time change. Blank entries
			// are skipped, and is_active is true only for "true" in any case.
			if (RequestParser.minValue.equals(param.getName()) && StringUtils.isNotBlank(param.getValue()))
				rangeChange.setMin_Value(param.getValue());
			if (RequestParser.maxValue.equals(param.getName()) && StringUtils.isNotBlank(param.getValue()))
				rangeChange.setMax_Value(param.getValue());
			if (RequestParser.isActive.equals(param.getName()) && StringUtils.isNotBlank(param.getValue()))
				rangeChange.setIs_Active(Boolean.valueOf(param.getValue()));
			if (RequestParser.extcallid.equals(param.getName()) && StringUtils.isNotBlank(param.getValue()))
				rangeChange.setExtcallid(param.getValue());
		}
		return rangeChange;
	}

}
