/*
 * Decides, for each edit layer, whether the user's token grants the WFS service behind that layer.
 * The constructor reads the granted services from the token once. findMatch builds a
 * WfsServiceFromConfig from the layer's data source and compares it with the name of each granted
 * service. A layer is kept on the first match; otherwise it is rejected and a message goes to the
 * logger. A null token or an empty service list lets every layer through unchanged.
 */
package com.tormerel.core.editlayer;

import at.co.synergis.usermgmt.itf.IGeoService;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.wfs.WfsServiceFromConfig;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;

import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

/** Filter for edit layers that checks the services the user is authorized for.
 * 
 */
public class EditLayerFilter implements ResourceFilter<EditLayerSource>
{

	private final TimedAction logger;
	/**
	 * Taken from the token at construction; null when the token is null, which findMatch treats
	 * the same as an empty list.
	 */
	private final List<IGeoService> services;

	public EditLayerFilter (IUserToken token, TimedAction logger)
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
	public Class<EditLayerSource> getResourceClass ()
	{
		return EditLayerSource.class;
	}

	@Override
	public String getResourceId (EditLayerSource layer)
	{
		return layer.getIdentifier();
	}

	@Override
	public Optional<EditLayerSource> findMatch (EditLayerSource layer)
	{
		// No granted services means no restriction: with a null token, for example, every layer is
		// returned as is.
		if (CollectionUtils.isEmpty( services ))
		{
			return Optional.of( layer );
		}

		// The layer's service config is cast to WFS_SERVICE_Config, so a layer whose data source
		// holds another config type fails here with a ClassCastException.
		WfsServiceFromConfig wfsService = new WfsServiceFromConfig( getServiceConfig( layer ) );
		for (IGeoService service : services)
		{
			// The first matching service accepts the layer, so the order of the services never
			// changes the result.
			if (wfsService.matches( service.getName() ))
			{
				return Optional.of( layer );
			}
		}

		// Reached only when services is non-empty and no granted name matched.
		logger.addMessage( "Service " + wfsService.getServiceName() + " not authorized" );
		return Optional.empty();
	}

	private static WFS_SERVICE_Config getServiceConfig (EditLayerSource layer)
	{
		return (WFS_SERVICE_Config) layer.getDataSource().getServiceConfig();
	}

	@Override
	public Optional<EditLayerSource> findFirstIn (List<EditLayerSource> list)
	{
		return Optional.empty();
	}

}
