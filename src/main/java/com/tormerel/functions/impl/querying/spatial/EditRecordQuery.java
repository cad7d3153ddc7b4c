/*
 * Spatial query over FormQuery descriptions. of wraps a single description in a new one-element
 * list, and ofList keeps the caller's list without copying it.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.editing.form.query.FormQuery;

import java.util.ArrayList;
import java.util.List;

public class EditRecordQuery extends SpatialQueryBase<FormQuery>
{
	
	public static Query2<FormQuery> of(FormQuery queryDescription)
	{
		List<FormQuery> descriptions = new ArrayList<>(1); //
		descriptions.add(queryDescription);
		return new EditRecordQuery(descriptions);
	}

	public static Query2<FormQuery> ofList(List<FormQuery> queries)
	{
		return new EditRecordQuery(queries);
	}

	private EditRecordQuery(List<FormQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}
}
