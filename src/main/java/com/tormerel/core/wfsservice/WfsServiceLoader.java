/*
 * Turns the configured WFS services into feature-type sources in two passes. The first pass takes
 * each service config and gets its capabilities through a WfsService from the Guice injector. It
 * initializes the parsed feature types with that config, logs whether the service is available,
 * and gathers the feature-type referers of each available service. The second pass wraps each
 * gathered config in a WfsFeatureTypeSource. A config that fails to build is logged as a warning
 * and skipped.
 */
package com.tormerel.core.wfsservice;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.WfsService;
import com.tormerel.functions.geoserver.wfs.WfsServiceFromConfig;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.functions.impl.featuretype.WfsFeatureTypeSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/** Loads the feature types of the WFS services.
 * 
 */
public class WfsServiceLoader implements ResourceLoader<FeatureTypeSource>
{

	private final List<WFS_SERVICE_Config> wfsServiceConfigs;
	private final TimedAction logger;

	public WfsServiceLoader(List<WFS_SERVICE_Config> wfsServiceConfigs, TimedAction logger)
	{
		this.wfsServiceConfigs = wfsServiceConfigs;
		this.logger = logger;
	}

	@Override
	public List<FeatureTypeSource> load ()
	{
		// isEmpty holds for both null and empty lists, so neither reaches the loop.
		if (CollectionUtils.isEmpty( wfsServiceConfigs ))
		{
			return Collections.emptyList();
		}

		List<FEATURE_TYPE_Config> featureTypeConfigs = new ArrayList<>();
		for (WFS_SERVICE_Config config : wfsServiceConfigs)
		{
			WfsServiceFromConfig wfsService = new WfsServiceFromConfig( config );
			loadFeatureTypes( config, wfsService, featureTypeConfigs );
		}

		List<FeatureTypeSource> featureTypes = new ArrayList<>();
		for (FEATURE_TYPE_Config config : featureTypeConfigs)
		{
			try
			{
				// A failure here only drops this one source, and the remaining configs still load.
				featureTypes.add( new WfsFeatureTypeSource( config ) );
			}
			catch (Exception ex)
			{
				String displayName = config != null ? config.getDisplayName() : "<unknown>";
				String message = String.format( "The WFS '%s' could not be initialized", displayName );
				ThrowableUtil.logWarn( Logs.CONFIG, message, ex );
			}
		}

		return featureTypes;
	}

	private void loadFeatureTypes (WFS_SERVICE_Config config, WfsServiceFromConfig wfsService,
			List<FEATURE_TYPE_Config> featureTypeConfigs)
	{
		WfsCapabilitiesParser<?> parser = (WfsCapabilitiesParser<?>) InjectorHolder.getInjector()
				.getInstance( Key.get( WfsService.class, ConfigBinding.class ) ).getCapabilities( wfsService );
		parser.getFeatureTypes().initialize( config );
		boolean available = isAvailable( parser );
		// An unavailable service logs, for example, "Service X not available", where X is its
		// identifier.
		logger.addMessage(
				"Service " + parser.getIdentifier() + (available ? "" : " not available") );

		if (available)
		{
			// Referers are collected only when available, so an unavailable service adds no
			// feature types.
			featureTypeConfigs.addAll( config.getReferers( FEATURE_TYPE_Config.class ) );
		}
	}

	private static boolean isAvailable (WfsCapabilitiesParser<?> parser)
	{
		switch (parser.getConnectionStatus())
		{
			case AVAILABLE:
			// NOT_INITIALIZED is treated as available, so only the other statuses exclude a
			// service.
			case NOT_INITIALIZED:
				return true;
			default:
				return false;
		}
	}

}
