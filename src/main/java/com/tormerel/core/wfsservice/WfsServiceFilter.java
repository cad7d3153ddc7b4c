/*
 * Keeps feature type sources that report themselves valid and drops the rest, with no user or
 * service check; sources are identified by their name.
 */
package com.tormerel.core.wfsservice;

import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;

import java.util.List;
import java.util.Optional;

/** Filter for the source of a WFS query.
 * 
 */
public class WfsServiceFilter implements ResourceFilter<FeatureTypeSource>
{

	@Override
	public Class<FeatureTypeSource> getResourceClass ()
	{
		return FeatureTypeSource.class;
	}

	@Override
	public String getResourceId (FeatureTypeSource source)
	{
		return source.getName();
	}

	@Override
	public Optional<FeatureTypeSource> findMatch (FeatureTypeSource source)
	{
		// The validity test is the only rule in this filter, so an invalid source is dropped
		// whatever service it uses.
		if (source.isValid())
		{
			return Optional.of( source );
		}
		return Optional.empty();
	}

	@Override
	public Optional<FeatureTypeSource> findFirstIn (List<FeatureTypeSource> list)
	{
		return Optional.empty();
	}

}
