/*
 * Iterates over the given Bing entities as rows and returns the BingAddressSearch that produced
 * them as the data set of those rows.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.AbstractRowIterator;

import java.util.List;

public class BingLocationList extends AbstractRowIterator<AbstractBingEntity>
{

	private final BingAddressSearch source;

	protected BingLocationList(List<AbstractBingEntity> entities, BingAddressSearch source)
	{
		super(entities);
		this.source = source;
	}


	@Override
	public DisplayableColumnSet getDataSet()
	{
		return source;
	}

}
