/*
 * Builds, for each map or feature service endpoint of a web map that has a URL, a mapping from the
 * endpoint id to the layer identifiers its service reports. Map services are queried for their
 * layer list, which becomes a parent-child structure. Feature URLs name a single layer, whose
 * trimmed name is used. Remote failures are logged and swallowed, so one bad service does not stop
 * the rest. An optional TimedAction gets a progress line for each endpoint.
 */
package com.tormerel.rest.api.webauthor.agol.webmapproject.service;

import com.tormerel.comm.beans.feat.Layer_Featureserver;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.feature.FeatureService;
import com.tormerel.functions.geoserver.agsrest.feature.LayerMetadata;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerInfo;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapServiceInfo;
import com.tormerel.rest.api.webauthor.agol.webmapproject.service.dto.LayerMappings;
import com.tormerel.rest.api.webauthor.services.arcgis.service.operation.GetFeatureServerServiceInfo;
import com.tormerel.rest.api.webauthor.services.arcgis.service.operation.GetInfosForAllServices;
import com.tormerel.weboffice.portalapi.security.UserCredential;
import com.tormerel.weboffice.webmap2project.dto.LayerIdentifierWithLayerIdDto;
import com.tormerel.weboffice.webmap2project.dto.OperationalLayerLayerIdMappingDto;
import com.tormerel.weboffice.webmapapi.dto.IServiceEndpointDto;
import com.tormerel.weboffice.webmapapi.dto.IWebMapDto;
import com.tormerel.weboffice.webmapapi.type.EEndpointType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

public class LayerMappingBuilder
{
	private final IWebMapDto webMap;
	private final UserCredential credential;
	/**
	 * Optional; while it is null, logProgress does nothing, so build works without setProgress
	 * ever being called.
	 */
	private TimedAction progress;

	public LayerMappingBuilder(final IWebMapDto webMap, final UserCredential credential)
	{
		this.webMap = webMap;
		this.credential = credential;
	}

	/**
	 * Package-private and returns this, so the service can chain it straight into build.
	 */
	LayerMappingBuilder setProgress(final TimedAction progress)
	{
		this.progress = progress;
		return this;
	}

	public List<OperationalLayerLayerIdMappingDto> build()
	{
		// A fresh list is built on each call; endpoints whose URL is absent are skipped and
		// produce no entry.
		final List<OperationalLayerLayerIdMappingDto> layerMappings = new ArrayList<>();
		for (final IServiceEndpointDto endpoint : webMap.getMapServiceEndpoints().endpoints())
		{
			endpoint.getUrl().ifPresent(url -> addEndpointMapping(endpoint, url, layerMappings));
		}
		return layerMappings;
	}

	private void addEndpointMapping(final IServiceEndpointDto endpoint, final String url,
			final List<OperationalLayerLayerIdMappingDto> layerMappings)
	{
		if (EEndpointType.ESRI_MAP == endpoint.getEndpointType())
		{
			addMapLayerMapping(endpoint, url, layerMappings);
		}
		else if (EEndpointType.ESRI_FEATURE == endpoint.getEndpointType())
		{
			addFeatureLayerMapping(endpoint, url, layerMappings);
		}
	}

	private void addMapLayerMapping(final IServiceEndpointDto endpoint, final String url,
			final List<OperationalLayerLayerIdMappingDto> layerMappings)
	{
		try
		{
			final List<MapLayerInfo> serviceLayers = fetchMapLayers(url);
			// When the fetch failed, fetchMapLayers returns an empty list, so a mapping for this
			// endpoint is still added, built from no layers.
			layerMappings.add(LayerMappings.toMappingDto(LayerMappings.buildParentChildMap(serviceLayers), endpoint.getId()));
		}
		finally
		{
			// Placed in finally so the per-endpoint progress line is written even if building the
			// mapping throws.
			logProgress(() -> "  for map layer " + url);
		}
	}

	private void addFeatureLayerMapping(final IServiceEndpointDto endpoint, final String url,
			final List<OperationalLayerLayerIdMappingDto> layerMappings)
	{
		try
		{
			final Layer_Featureserver serviceLayer = fetchFeatureLayer(url);
			// The layer could not be retrieved; this has already been logged
			if (serviceLayer == null)
			{
				return;
			}
			final LayerIdentifierWithLayerIdDto layerIdentifier = new LayerIdentifierWithLayerIdDto(
					serviceLayer.getName().trim(), null);
			layerMappings
					.add(new OperationalLayerLayerIdMappingDto(endpoint.getId(), Collections.singletonList(layerIdentifier)));
		}
		finally
		{
			logProgress(() -> "  for feature layer " + url);
		}
	}

	private List<MapLayerInfo> fetchMapLayers(final String url)
	{
		try
		{
			// The portal user's name and password are reused as credentials against the map
			// service.
			final MapServiceRest mapRest = GetInfosForAllServices.createMapServiceRest(url, Optional
					.of(new PasswordCredentials(credential.getUsername(), Passwords.of(credential.getPassword()))));
			final MapServiceInfo info = new MapServiceInfo(mapRest);
			info.execute();
			return new ArrayList<>(info.getLayerInfos());
		}
		catch (final Exception e)
		{
			if (Logs.CONTROLLER.isInfoEnabled())
			{
				Logs.CONTROLLER.info(e);
			}
			logProgress(() -> "  cannot retrieve information about the map layer " + url);
			// Returning an empty list instead of throwing keeps one unreachable service from
			// failing the whole conversion.
			return new ArrayList<>();
		}
	}

	private Layer_Featureserver fetchFeatureLayer(final String url)
	{
		try
		{
			final PasswordCredentials credential = new PasswordCredentials(this.credential.getUsername(),
					Passwords.of(this.credential.getPassword()));

			// Splits the layer URL at its last slash. For .../FeatureServer/3, the service URL is
			// .../FeatureServer and the layer id is 3. A URL without any slash makes substring
			// throw, which the catch below turns into null.
			final String serviceUrl = url.substring(0, url.lastIndexOf("/"));
			final String layerId = url.substring(url.lastIndexOf("/") + 1);
			final FeatureService rest = GetFeatureServerServiceInfo.createFeatureServicerest(serviceUrl,
					Optional.ofNullable(credential));
			final LayerMetadata info = new LayerMetadata(rest, layerId);
			info.execute();
			return info.getLayer();
		}
		catch (final Exception e)
		{
			if (Logs.CONTROLLER.isInfoEnabled())
			{
				Logs.CONTROLLER.info(e);
			}
			logProgress(() -> "  cannot retrieve information about the feature layer " + url);
			// Null signals the failure to addFeatureLayerMapping, which then adds no entry.
			return null;
		}
	}

	private void logProgress(final Supplier<String> supplier)
	{
		// The message is handed over as a Supplier rather than built here.
		if (progress != null && progress.isEnabled())
		{
			progress.addMessageLazy(supplier);
		}
	}
}
