package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;

/**
 * The results query of a temporary feature layer, whose id is the query id of the request;
 * the layer based query {@link LayerResultsQuery} does the work.
 */
public class TemporaryLayerQuery extends LayerResultsQuery
{
	public TemporaryLayerQuery(GET_RESULTS_Client request)
	{
		super(request);
	}
}
