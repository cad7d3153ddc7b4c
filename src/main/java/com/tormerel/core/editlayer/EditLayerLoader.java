/*
 * Builds editable layer sources by joining the enabled edit layer configs to the feature type
 * sources of the map views. load returns an empty list without calling the map view supplier when
 * there are no configs. For each feature type source, the first config whose Ref_Id_Table equals
 * the source's Id_Table yields one WFSEditableLayer. That layer carries the source's WFS service
 * and feature type, plus the rep model and authorized layer functions, which are passed on without
 * being called here.
 */
package com.tormerel.core.editlayer;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.EDITLAYER_WFS_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.wfs.WfsServiceFromConfig;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.geoserver.wfs.xml.WFSEditableLayer;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;

/** Loads the layers that are editable.
 * 
 */
public class EditLayerLoader implements ResourceLoader<EditLayerSource>
{

	/**
	 * May be null or empty; load checks for both before any other work.
	 */
	private final List<EDITLAYER_WFS_Config> layerConfigs;
	private final Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> repModelFunction;
	private final Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> authorizedLayersFunction;
	/**
	 * Called once per load to get the feature type sources the configs are matched against.
	 */
	private final Supplier<List<FeatureTypeSource>> mapViewsSupplier;
	private final TimedAction logger;

	public EditLayerLoader (List<EDITLAYER_WFS_Config> layerConfigs,
			Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> repModelFunction,
			Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> authorizedLayersFunction,

			Supplier<List<FeatureTypeSource>> mapViewsSupplier, TimedAction logger)
	{
		this.layerConfigs = layerConfigs;
		this.repModelFunction = repModelFunction;
		this.authorizedLayersFunction = authorizedLayersFunction;
		this.mapViewsSupplier = mapViewsSupplier;
		this.logger = logger;
	}

	@Override
	public List<EditLayerSource> load ()
	{
		// CollectionUtils.isEmpty also covers null, so a null config list gives an empty list
		// rather than an exception.
		if (CollectionUtils.isEmpty( layerConfigs ))
		{
			return Collections.emptyList();
		}

		return createEditLayers();
	}

	private List<EditLayerSource> createEditLayers ()
	{
		// The size is only the initial capacity. The result holds at most one layer per feature
		// type source, so three sources that all reference the same table give three layers from
		// one config.
		List<EditLayerSource> editLayers = new ArrayList<>( layerConfigs.size() );
		for (FeatureTypeSource source : mapViewsSupplier.get())
		{
			for (EDITLAYER_WFS_Config config : layerConfigs)
			{
				// The null check comes first, so a config without a table reference never matches;
				// the comparison is made on the config's value, so a null Id_Table on the source
				// just does not match.
				if (config.getRef_Id_Table() != null && config.getRef_Id_Table().equals( source.getConfig().getId_Table() ))
				{
					WfsServiceFromConfig wfsService = source.getWfsService();
					WfsFeatureType featureType = source.getDelegate().getFeatureType();

					editLayers.add( new WFSEditableLayer( config, wfsService, featureType, repModelFunction,
							authorizedLayersFunction ) );
					// Stops at the first matching config, so when two configs reference the same
					// table only the earlier one produces a layer for that source.
					break;
				}
			}
		}

		// The check skips building the formatted message when the logger is disabled.
		if (logger.isEnabled())
		{
			logger.addMessage( String.format( "%dx WFS feature types for editing loaded", editLayers.size() ) );
		}

		return editLayers;
	}

}
