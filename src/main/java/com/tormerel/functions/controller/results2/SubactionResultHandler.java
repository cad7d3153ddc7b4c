/*
 * A contract for handlers that name their subaction and build a renderer from the rows each query
 * returned; ExtcallResultHandler delegates to one.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Map;

public interface SubactionResultHandler<Q extends Query2> {
	
	Subaction_List getSubaction();
	Renderer buildResult(final Map<Q, RowIterator>  qm);
}
