/*
 * Groups queries by their group key, keeping groups and queries in encounter order through a
 * LinkedHashMap; a null collection yields null.
 */
package com.tormerel.functions.impl.querying;

import com.tormerel.functions.geoserver.MapService;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class QueryGroups
{
	private QueryGroups()
	{
	}

	public static <Q extends Query2<?>> Map<MapService<?>, List<Q>> groupByKey(Collection<Q> queries)
	{
		return queries == null ? null
				: queries.stream().collect(Collectors.groupingBy(Query2::getGroupKey, LinkedHashMap::new,
						Collectors.toList()));
	}
}
