/*
 * Serves the feature type sources of a project's WFS services as a resource agent. The project
 * constructor gathers the service configs and wraps a WfsServiceLoader in a cache from
 * CacheFactory. The second constructor wraps an existing repository, which restrictTo uses to
 * serve a filtered view.
 */
package com.tormerel.core.wfsservice;

import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.config.project.WFS_SERVICE_LIST_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.ResourceRepository;
import com.tormerel.core.catalog.cache.CacheFactory;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.core.resource.registry.ResourceTypes;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Resource agent for {@link FeatureTypeSource}.
 * 
 */
public class WfsServiceProvider implements WfsServices
{

	/**
	 * The repository behind getResources and restrictTo.
	 */
	private final ResourceRepository<FeatureTypeSource, ?> delegate;

	public WfsServiceProvider(Project project, TimedAction logger)
	{
		WFS_SERVICE_LIST_Config config = project.getConfig( WFS_SERVICE_LIST_Config.class );
		List<WFS_SERVICE_Config> configs = new ArrayList<>();
		// A project without a WFS service list config gets an empty list, which the loader turns
		// into no feature types.
		if (config != null)
		{
			configs.addAll( config.getWFS_SERVICES() );
		}
		
		WfsServiceLoader loader = new WfsServiceLoader( configs, logger );
		this.delegate = CacheFactory.create( FeatureTypeSource.class, loader );
	}

	public WfsServiceProvider(ResourceRepository<FeatureTypeSource, ?> delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public IdentifiedResourceType<FeatureTypeSource> getType ()
	{
		return ResourceTypes.wfsQueryType;
	}

	@Override
	public List<LazyResource> getLoaders ()
	{
		// No lazy lookups are needed, unlike the edit layer provider.
		return Collections.emptyList();
	}

	@Override
	public List<FeatureTypeSource> getResources ()
	{
		return delegate.getResources();
	}

	@Override
	public Class<WfsServices> getClassType ()
	{
		return WfsServices.class;
	}

	@Override
	public WfsServices restrictTo (ResourceFilter<FeatureTypeSource> filter)
	{
		// Filtering is done by the repository; the new provider only wraps the restricted result.
		return new WfsServiceProvider( delegate.restrictTo( filter ) );
	}

	/** Same as {@link #restrictTo(ResourceFilter)}. */
	@Override
	public WfsServices filter(ResourceFilter<FeatureTypeSource> filter) {
		// Alias of restrictTo that delegates without adding behaviour.
		return restrictTo(filter);
	}
}
