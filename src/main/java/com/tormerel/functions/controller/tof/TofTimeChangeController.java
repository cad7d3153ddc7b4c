/*
 * Writes the start and end time from a SET_TOF_TIMECHANGE request into the session's time
 * awareness filter. Missing data is logged as a warning rather than rejected, and without a filter
 * set in the session nothing happens.
 */
package com.tormerel.functions.controller.tof;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_TOF_TIMECHANGE_Client;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareness;

import java.util.Optional;

/**
 * Handles the request for SET_TOF_TIMECHANGE
 *
 */
public class TofTimeChangeController extends AbstractRequestHandler {

	/**
	 * Sets the start - end - time of the time awareness filter of the session
	 * using the informations contained in the given request.
	 * @param client the incoming request
	 * @param response the response
	 */
	public void handleTimeChange(SET_TOF_TIMECHANGE_Client client, RES_Client response) {
		Optional<UserFilterSet> userFilters = SessionUserFilters.current();
		if(userFilters.isPresent()){

			Optional<TimeAwareness> optTimeFilter = userFilters.get().getTimeAwarenessFilter();
			// This only warns: the method goes on, and the update below is skipped.
			if(!(optTimeFilter.isPresent())){
				Logs.CONTROLLER.warn("There is no time awareness filter in the session, "
						+ "therefore setting a new time range for the time filter is not possible.");
			}
			// The times are still applied afterwards, so a request with both times null sets both
			// bounds of the filter to null.
			if(client.getStart_Time() == null && client.getEnd_Time() == null){
				Logs.CONTROLLER.warn("The action SET_TOF_TIMECHANGE was called without any value for both startDate _AND_ endDate. This does not make any sense and is most probably wrong.");
			}
			if(optTimeFilter.isPresent()){
				optTimeFilter.get().setStartTime(client.getStart_Time());
				optTimeFilter.get().setEndTime(client.getEnd_Time());
			}
		}
	}

	@Override
	public void process(Request request, RES_Client response) {
		// The cast throws ClassCastException for any other request type.
		handleTimeChange((SET_TOF_TIMECHANGE_Client)request, response);
	}
}
