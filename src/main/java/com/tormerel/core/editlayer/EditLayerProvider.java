/*
 * Serves a project's editable WFS layers as a resource agent. The project constructor creates an
 * EditLayerLoader from the enabled edit layer configs and three method references, then wraps it
 * in a cache from CacheFactory. The three method references resolve through lazy lookups: rep
 * models through MapViewAgent, authorized user layers through LayerAccess, and feature type
 * sources through the WFS query resource type. getLoaders exposes those three lookups. restrictTo
 * hands the filter to the repository and wraps the result in a new provider built by the second
 * constructor.
 */
package com.tormerel.core.editlayer;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.EDITLAYERS_Config;
import com.tormerel.core.config.project.EDITLAYER_WFS_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.ResourceRepository;
import com.tormerel.core.resource.binding.BiMappedResource;
import com.tormerel.core.resource.binding.MappedResource;
import com.tormerel.core.resource.binding.ResourceInputProvider;
import com.tormerel.core.resource.binding.ResourceValueProvider;
import com.tormerel.core.catalog.cache.CacheFactory;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.core.resource.registry.ResourceTypes;
import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.wfsservice.WfsServices;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/** Resource agent for editable WFS layers.
 * 
 */
public class EditLayerProvider implements EditLayers
{

	/**
	 * The repository behind getResources and restrictTo; it is either the cache around the loader
	 * or a restricted repository.
	 */
	private final ResourceRepository<EditLayerSource, ?> delegate;
	/**
	 * Resolves the feature type sources by calling getResources on the agent of the WFS query
	 * resource type.
	 */
	private final ResourceValueProvider<FeatureTypeSource, WfsServices, List<FeatureTypeSource>> mapViewSource;

	/**
	 * Maps a REPMODEL_Config to its TOC node through MapViewAgent::findByConfig on the AGS service
	 * resource type.
	 */
	private final ResourceInputProvider<TocNodeSource, MapViewAgent, REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> repModelLookup = new BiMappedResource<> (
			ResourceTypes.agsServiceType, MapViewAgent::findByConfig );

	/**
	 * Maps an authorizable action to the user layers that LayerAccess returns for it.
	 */
	private final ResourceInputProvider<AuthorizableUserLayer, LayerAccess, EAuthorizableAction, Collection<AuthorizableUserLayer>> editLayerLookup = new BiMappedResource<> (
			ResourceTypes.userLayerType, LayerAccess::getLayers );

	public EditLayerProvider (Project project, TimedAction logger)
	{
		mapViewSource = new MappedResource<>( ResourceTypes.wfsQueryType, ResourceAgent::getResources );

		// The loader holds this::findRepModel, this::authorizedLayers and this::loadMapViews, so
		// it reads this provider's lookups each time it runs, not a value fixed at construction.
		EditLayerLoader loader = new EditLayerLoader( enabledLayers( project.getConfig( EDITLAYERS_Config.class ) ),
				this::findRepModel, this::authorizedLayers, this::loadMapViews, logger );
		this.delegate = CacheFactory.create( EditLayerSource.class, loader );
	}

	/**
	 * Used by restrictTo. This provider gets new lookup instances of its own and no loader;
	 * everything it serves comes from the given repository.
	 */
	public EditLayerProvider (ResourceRepository<EditLayerSource, ?> delegate)
	{
		this.mapViewSource = new MappedResource<>( ResourceTypes.wfsQueryType, ResourceAgent::getResources );
		this.delegate = delegate;
	}

	@VisibleForTesting
	protected static List<EDITLAYER_WFS_Config> enabledLayers (EDITLAYERS_Config config)
	{
		// A null config, a null layer list or an empty layer list all give an empty list.
		if (config != null && config.getEDITLAYER_WFS() != null && !config.getEDITLAYER_WFS().isEmpty())
		{
			List<EDITLAYER_WFS_Config> layers = new ArrayList<>( config.getEDITLAYER_WFS().size() );
			for (EDITLAYER_WFS_Config layerConfig : config.getEDITLAYER_WFS())
			{
				// Disabled entries are dropped and the order is kept: [A, B disabled, C] gives [A,
				// C].
				if (!layerConfig.isDisabled())
				{
					layers.add( layerConfig );
				}
			}
			return layers;
		}
		return Collections.emptyList();
	}

	@Override
	public IdentifiedResourceType<EditLayerSource> getType ()
	{
		return ResourceTypes.wfsFeatureType;
	}

	@Override
	public List<LazyResource> getLoaders ()
	{
		// These are the three lookups the loader's method references read from.
		return Arrays.asList( repModelLookup, editLayerLookup, mapViewSource );
	}

	@Override
	public List<EditLayerSource> getResources ()
	{
		return delegate.getResources();
	}

	@Override
	public Class<EditLayers> getClassType ()
	{
		return EditLayers.class;
	}

	@Override
	public EditLayers restrictTo (ResourceFilter<EditLayerSource> filter)
	{
		return new EditLayerProvider( delegate.restrictTo( filter ) );
	}

	private Collection<AuthorizableUserLayer> authorizedLayers (EAuthorizableAction toCheck)
	{
		// An unresolved lookup gives an empty collection, never null.
		return editLayerLookup.findValueWith( toCheck ).orElseGet( Collections::emptyList );
	}

	private Optional<TocNodeSource<REPMODEL_Config>> findRepModel (REPMODEL_Config config)
	{
		// A missing lookup value is turned into an empty Optional, so callers see one kind of
		// absence instead of two.
		return repModelLookup.findValueWith( config ).orElseGet( Optional::empty );
	}

	private List<FeatureTypeSource> loadMapViews ()
	{
		// Without resolved WFS sources the loader matches nothing and so produces no edit layers.
		return mapViewSource.findValue().orElseGet( Collections::emptyList );
	}

	/** Same as {@link #restrictTo(ResourceFilter)}. */
	@Override
	public EditLayers filter(ResourceFilter<EditLayerSource> filter) {
		// Alias of restrictTo that delegates without adding behaviour.
		return restrictTo(filter);
	}
}
