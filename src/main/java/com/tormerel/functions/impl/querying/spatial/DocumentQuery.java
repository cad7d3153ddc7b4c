/*
 * Spatial query over FormLayerQuery descriptions. of puts a single description into a fresh
 * one-element list, and ofList hands the caller's list straight to the base class.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.editing.model.query.form.layer.FormLayerQuery;

import java.util.ArrayList;
import java.util.List;

public class DocumentQuery extends SpatialQueryBase<FormLayerQuery>
{

	private DocumentQuery(List<FormLayerQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<FormLayerQuery> of(FormLayerQuery queryDescription)
	{
		List<FormLayerQuery> descriptions = new ArrayList<FormLayerQuery>(1); //
		descriptions.add(queryDescription);
		return new DocumentQuery(descriptions);
	}

	public static Query2<FormLayerQuery> ofList(List<FormLayerQuery> queries)
	{
		return new DocumentQuery(queries);
	}
	
	
}
