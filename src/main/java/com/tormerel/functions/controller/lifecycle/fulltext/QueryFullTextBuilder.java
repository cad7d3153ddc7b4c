package com.tormerel.functions.controller.lifecycle.fulltext;

import com.tormerel.comm.beans.wocomm_cs.Query_List;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.impl.fts.FtsQueryRegistry;
import com.tormerel.functions.impl.fts.SearchScope;

/**
 * Builds the query list of the INIT response (see {@link QueryListInitializer}) and loads the
 * full-text query containers of the session's project again, after the INIT handler cleared those
 * of an earlier session state.
 */
public class QueryFullTextBuilder extends AbstractLifecycleBuilder<Query_List>
{
	public QueryFullTextBuilder(GetInitHandler handler)
	{
		super(handler);
	}

	@Override
	public AGui5Bean build()
	{
		final Query_List queryList = new QueryListInitializer(getHandler()).initQueryList();
		logStart();
		try
		{
			// global and thematic containers are cached in the session by the registry
			FtsQueryRegistry.listContainers(getHandler().getAuthorization(), SearchScope.ANY);
		}
		finally
		{
			logDone();
		}
		return queryList;
	}
}
