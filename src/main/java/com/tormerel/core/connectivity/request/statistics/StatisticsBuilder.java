/*
 * Builds a statistics request from a parameter list whose order matters. Each "column" entry
 * starts a new filter, a following "operator" sets its comparison, and "value" completes the
 * filter and appends it to the request's filters. "function" and "select" are set directly on the
 * request and may appear anywhere.
 */
package com.tormerel.core.connectivity.request.statistics;

import com.tormerel.comm.beans.wocomm_cs.Aggregation_Function;
import com.tormerel.comm.beans.wocomm_cs.GET_STATISTICS_Client;
import com.tormerel.comm.beans.wocomm_cs.STAT_FILTER_Client;
import com.tormerel.comm.beans.wocomm_cs.Statistics_Operator;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds a GET_STATISTICS from the parameter list.
 * 
 */
public class StatisticsBuilder {

	private StatisticsBuilder() {

	}

	private static final String FUNCTION_KEY = "function";

	private static final String COLUMN_KEY = "column";

	private static final String OPERATOR_KEY = "operator";

	private static final String SELECT_KEY = "select";

	public static GET_STATISTICS_Client build(ParameterList parameterList) {
		GET_STATISTICS_Client getStatisticsClient = new GET_STATISTICS_Client();
		// Null means no filter is open. An "operator" or "value" entry must follow a "column" that
		// has not yet been closed by "value"; otherwise it dereferences null and throws a
		// NullPointerException.
		STAT_FILTER_Client statFilter = null;

		for (NvParameter param : parameterList) {
			if (COLUMN_KEY.equals(param.getName())) {
				// A second "column" before any "value" replaces the open filter, and the first
				// filter is dropped. For example, column=a, column=b, value=1 yields one filter,
				// on b.
				statFilter = new STAT_FILTER_Client();
				statFilter.setColumn(param.getValue());
			} else if (OPERATOR_KEY.equals(param.getName())) {
				statFilter.setOperator(Statistics_Operator.fromValue(param.getValue()));
			} else if ("value".equals(param.getName())) {
				statFilter.setValue(param.getValue());
				getStatisticsClient.getSTAT_FILTERS().add(statFilter);
				statFilter = null;
			} else if (FUNCTION_KEY.equals(param.getName())) {
				getStatisticsClient.setFunction(Aggregation_Function.fromValue(param.getValue()));
			} else if (SELECT_KEY.equals(param.getName())) {
				getStatisticsClient.setSelect(param.getValue());
			}
		}

		return getStatisticsClient;

	}
}
