/*
 * Decides, for each WFS feature type source, whether the user's token grants the service the
 * source refers to. The constructor reads the granted services from the token once. findMatch
 * wraps the source's map service config in a WfsServiceFromConfig and compares it with the name of
 * each granted service. The source is kept on the first match; otherwise a message is logged and
 * the source is rejected. A null token or an empty service list keeps every source.
 */
package com.tormerel.core.wfsservice;

import at.co.synergis.usermgmt.itf.IGeoService;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.wfs.WfsServiceFromConfig;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;

import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

/** Filter for the source of a WFS query that includes an authorization check.
 * 
 */
public class WfsServiceAuthFilter implements ResourceFilter<FeatureTypeSource>
{

	private final TimedAction logger;
	/**
	 * Taken from the token at construction; null when the token is null, which findMatch handles
	 * like an empty list.
	 */
	private final List<IGeoService> services;

	public WfsServiceAuthFilter (IUserToken token, TimedAction logger)
	{
		this.logger = logger;
		this.services = getServices( token );
	}

	private static List<IGeoService> getServices (IUserToken token)
	{
		List<IGeoService> list = null;
		if (token != null)
		{
			list = token.getServices();
		}
		return list;
	}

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
		// No granted services means no restriction, so every source passes.
		if (CollectionUtils.isEmpty( services ))
		{
			return Optional.of( source );
		}

		// Ref_Mapservice is cast to WFS_SERVICE_Config; any other config type throws a
		// ClassCastException here.
		WfsServiceFromConfig wfsService = new WfsServiceFromConfig(
				(WFS_SERVICE_Config) source.getConfig().getRef_Mapservice() );
		for (IGeoService service : services)
		{
			if (wfsService.matches( service.getName() ))
			{
				return Optional.of( source );
			}
		}

		// Reached only when services is non-empty and no granted name matched.
		logger.addMessage( "Service " + wfsService.getServiceName() + " not authorized" );
		return Optional.empty();
	}

	@Override
	public Optional<FeatureTypeSource> findFirstIn (List<FeatureTypeSource> list)
	{
		return Optional.empty();
	}

}
