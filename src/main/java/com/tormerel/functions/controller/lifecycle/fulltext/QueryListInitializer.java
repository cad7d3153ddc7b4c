package com.tormerel.functions.controller.lifecycle.fulltext;

import com.tormerel.comm.beans.wocomm_cs.INIT_Client;
import com.tormerel.comm.beans.wocomm_cs.Query_List;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;

/**
 * Starts the query list of the INIT response: the list of queries over the user's uploads, to which
 * restored uploads later add their query names.
 */
public class QueryListInitializer extends AbstractLifecycleBuilder<Query_List>
{
	public QueryListInitializer(GetInitHandler handler)
	{
		super(handler);
	}

	@Override
	public AGui5Bean build()
	{
		return initQueryList();
	}

	/**
	 * Puts an empty query list into the INIT response unless it already holds one.
	 *
	 * @return the query list of the INIT response
	 */
	public Query_List initQueryList()
	{
		logStart();
		try
		{
			final INIT_Client init = getHandler().getInitResponse();
			Query_List queryList = init.getUPLOAD_QUERY_LIST();
			if (queryList == null)
			{
				queryList = new Query_List();
				init.setUPLOAD_QUERY_LIST(queryList);
			}
			return queryList;
		}
		finally
		{
			logDone();
		}
	}
}
