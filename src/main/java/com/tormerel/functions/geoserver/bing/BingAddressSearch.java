/*
 * Joined data container for one column name whose queries always resolve to the shared
 * BingGeocoder.ADDRESS geocoder, through both requireContainer and resolveContainer.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.functions.impl.JoinedDataContainer;
import com.tormerel.functions.impl.querying.Queryable;

public class BingAddressSearch extends JoinedDataContainer
{

	protected BingAddressSearch(String colname)
	{
		super(colname);
	}

	public BingGeocoder requireContainer()
	{
		return BingGeocoder.ADDRESS;
	}

	@Override
	public Queryable resolveContainer()
	{
		return requireContainer();
	}

}
