/*
 * Spatial query for exactly one ExactIdentifyQuery. of wraps it in an immutable singleton list and
 * returns EditObjectQuery itself rather than Query2.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.editing.query2.ExactIdentifyQuery;

import java.util.Collections;
import java.util.List;

public class EditObjectQuery extends SpatialQueryBase<ExactIdentifyQuery>
{

	private EditObjectQuery(List<ExactIdentifyQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}
	
	public static EditObjectQuery of(ExactIdentifyQuery exactIdentifyQuery)
	{
		return new EditObjectQuery(Collections.singletonList(exactIdentifyQuery));
	}

}
