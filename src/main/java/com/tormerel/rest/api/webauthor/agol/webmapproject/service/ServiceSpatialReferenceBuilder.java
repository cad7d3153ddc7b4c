/*
 * Collects, for each map service endpoint of a web map that has a URL, the service URL paired with
 * the EPSG code the service reports. Each service is queried with the portal user's credentials.
 * Feature and other endpoint types are ignored. A service that cannot be queried still gets an
 * entry with code -1, and an optional TimedAction receives one progress line per map service.
 */
package com.tormerel.rest.api.webauthor.agol.webmapproject.service;

import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapServiceInfo;
import com.tormerel.rest.api.webauthor.services.arcgis.service.operation.GetInfosForAllServices;
import com.tormerel.weboffice.portalapi.security.UserCredential;
import com.tormerel.weboffice.webmap2project.dto.ServiceSpatialReferenceDto;
import com.tormerel.weboffice.webmapapi.dto.IServiceEndpointDto;
import com.tormerel.weboffice.webmapapi.dto.IWebMapDto;
import com.tormerel.weboffice.webmapapi.type.EEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

public class ServiceSpatialReferenceBuilder
{
	private final IWebMapDto webMap;
	private final UserCredential credential;
	/**
	 * May stay null; logProgress then skips all messages.
	 */
	private TimedAction progress;

	public ServiceSpatialReferenceBuilder(final IWebMapDto webMap, final UserCredential credential)
	{
		this.webMap = webMap;
		this.credential = credential;
	}

	ServiceSpatialReferenceBuilder setProgress(final TimedAction progress)
	{
		this.progress = progress;
		return this;
	}

	public List<ServiceSpatialReferenceDto> build()
	{
		// Entries follow the order of the web map's endpoints.
		final List<ServiceSpatialReferenceDto> services = new ArrayList<>();
		for (final IServiceEndpointDto endpoint : webMap.getMapServiceEndpoints().endpoints())
		{
			endpoint.getUrl().ifPresent(url -> addEndpointSpatialReference(endpoint, url, services));
		}
		return services;
	}

	private void addEndpointSpatialReference(final IServiceEndpointDto endpoint, final String url,
			final List<ServiceSpatialReferenceDto> services)
	{
		if (EEndpointType.ESRI_MAP == endpoint.getEndpointType())
		{
			addMapService(url, services);
		}
	}

	private void addMapService(final String url, final List<ServiceSpatialReferenceDto> services)
	{
		try
		{
			// fetchEpsgCode catches exceptions itself, so an entry is added for every map service,
			// with -1 when its spatial reference could not be read.
			services.add(new ServiceSpatialReferenceDto(url, fetchEpsgCode(url)));
		}
		finally
		{
			// Runs in finally so the progress line appears whether or not adding succeeded.
			logProgress(() -> "  for map service " + url);
		}
	}

	private int fetchEpsgCode(final String url)
	{
		try
		{
			final MapServiceRest mapRest = GetInfosForAllServices.createMapServiceRest(url, Optional
					.of(new PasswordCredentials(credential.getUsername(), Passwords.of(credential.getPassword()))));
			final MapServiceInfo info = new MapServiceInfo(mapRest);
			info.execute();
			return info.getSpatialReference().getEPSGCode();
		}
		catch (final Exception e)
		{
			if (Logs.CONTROLLER.isInfoEnabled())
			{
				Logs.CONTROLLER.info(e);
			}
			logProgress(() -> "  cannot retrieve information about the map service " + url);
			// -1 marks an unknown spatial reference; it is stored as the code for this service
			// instead of the entry being dropped.
			return -1;
		}
	}

	private void logProgress(final Supplier<String> supplier)
	{
		if (progress != null && progress.isEnabled())
		{
			progress.addMessageLazy(supplier);
		}
	}
}
