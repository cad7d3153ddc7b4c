/*
 * Applies a SET_TOF_RANGECHANGE request to a range slider in the session's user filter set. The
 * slider is looked up by the request's extcallid and the request is checked before anything
 * changes; only then are the slider's bounds and enabled flag written. If the session holds no
 * filter set, the request is ignored without an error.
 */
package com.tormerel.functions.controller.tof;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_TOF_RANGECHANGE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;

import java.util.Optional;

public class TofRangeChangeController extends AbstractRequestHandler {

	/**
	 * Handles a range change for a range slider.
	 * @param client the SET_TOF_RANGECHANGE request containing the parameters for the range slider.
	 * @param response the response
	 */
	public void handleRangeChange(SET_TOF_RANGECHANGE_Client client, RES_Client response) {
		Optional<UserFilterSet> filterSetOptional = SessionUserFilters.current();
		if(filterSetOptional.isPresent()) {
			// Yields null when getRangeSlider finds no slider for the extcallid, and the first
			// check below turns that null into an exception.
			RangeSlider slider = filterSetOptional.map(filters -> filters.getRangeSlider(client.getExtcallid())).orElseGet(() -> null);

			if(slider == null) {
				throw ThrowableUtil.create(String.format("SET_TOF_TIMECHANGE must contain the extcallid of a vaid range slider. "
					+ "The following value was provided parameter extcallid: '%s'.", client.getExtcallid()));
			} else if(client.isIs_Active() == null) {
				throw ThrowableUtil.create("SET_TOF_TIMECHANGE must contain a valid parameter is_active.");
			} else if(Objects.isVoid(client.getMin_Value()) || Objects.isVoid(client.getMax_Value())) {
				throw ThrowableUtil.create(String.format("SET_TOF_TIMECHANGE must contain a valid min_value ('%s') "
					+ "and max_value ('%s') parameter.", client.getMin_Value(), client.getMax_Value()));
			} else {
				// Runs only after all three checks pass, so a rejected request leaves both the
				// WMTS selections and the slider unchanged.
				filterSetOptional.get().clearWmtsSelections();
				slider.setMinValue(client.getMin_Value());
				slider.setMaxValue(client.getMax_Value());
				slider.setEnabled(client.isIs_Active());
			}
		}
	}

	@Override
	public void process(Request request, RES_Client response) {
		// The cast throws ClassCastException if any other request type is passed here.
		handleRangeChange((SET_TOF_RANGECHANGE_Client)request, response);
	}
}
