/*
 * Derives a fallback name by appending "_fallback" to a map service identifier, so "roads" becomes
 * "roads_fallback".
 */
package com.tormerel.functions.impl.print.cache;

import com.tormerel.functions.geoserver.MapService;

public class FallbackNames
{

	private FallbackNames()
	{
	}

	public static String fallbackName(MapService<?> source)
	{
		return source.getIdentifier().concat("_fallback");
	}
}
