/*
 * Builds a display-results request from one request's parameters. It sets a selection with fid set
 * and geometry, then the subaction, then sorting when that subaction is SORT, and finally the
 * record type.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_DISPLAY_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Record_Type;
import com.tormerel.comm.beans.wocomm_cs.SORTING_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Rules for mapping requests to the proxy
 * 
 * 
 */
public class DisplayResultsMapper {

	private DisplayResultsMapper() {
		// Not applicable
	}

	/**
	 * Mapps the parameters into a GET_DISPLAY_RESULTS_Client during creation.
	 * 
	 * @param params
	 * @return
	 */
	static GET_DISPLAY_RESULTS_Client toDisplayResults(final ParameterList params) {
		final GET_DISPLAY_RESULTS_Client displayResults = new GET_DISPLAY_RESULTS_Client();

		// MODE_ALL sets both flags, so the selection includes the fid set and the geometry.
		displayResults.setSELECTION(SelectionBuilder.build(params, SelectionMode.MODE_ALL));

		RequestSubactions.applySubactionAll(params, displayResults);

		// This depends on applySubactionAll having already run. For any subaction other than SORT,
		// the sort_column, is_asc and recordset_id parameters are ignored. Boolean.valueOf gives
		// true only for "true" in any case.
		if (Subaction_List.SORT == displayResults.getSubaction()) {
			final SORTING_Client sort = new SORTING_Client();
			for (NvParameter param : params) {
				if (RequestParser.sortColumn.equals(param.getName()))
					sort.setSort_Column(param.getValue());
				else if (RequestParser.isAsc.equals(param.getName()))
					sort.setIs_Asc(Boolean.valueOf(param.getValue()));
				else if (RequestParser.recordsetId.equals(param.getName()))
					sort.setRecordset_Id(param.getValue());
			}
			displayResults.setSORTING(sort);
		}
		// If record_type appears more than once, the last value wins.
		for (NvParameter param : params) {
			if (RequestParser.recordType.equals(param.getName())) {
				displayResults.setRecord_Type(Record_Type.fromValue(param.getValue()));
			}
		}
		return displayResults;

	}
}
