/*
 * Converts a portal web map into a project document. The web map's item information and data are
 * fetched through owner and content checks, and the data is deserialized. A ConversionJob is then
 * fed the title, the product version, an extent reprojected into the map's spatial reference,
 * per-service EPSG codes and layer-id mappings, and writes the project into memory. A sub-session
 * is held for the duration and released in finally, while one TimedAction logs nested progress
 * blocks throughout.
 */
package com.tormerel.rest.api.webauthor.agol.webmapproject.service;

import com.tormerel.core.authorization.license.ProductEdition;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.rest.api.webauthor.agol.webmapproject.service.dto.ProjectDto;
import com.tormerel.rest.api.webauthor.agol.webmapproject.service.dto.ProjectDtoFactory;
import com.tormerel.rest.api.webauthor.agol.webmapproject.service.validation.ConfigOwnerCheck;
import com.tormerel.rest.api.webauthor.agol.webmapproject.service.validation.ExtentReprojector;
import com.tormerel.rest.api.webauthor.agol.webmapproject.service.validation.LayerContentCheck;
import com.tormerel.weboffice.portalapi.Envelope;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.PortalApi;
import com.tormerel.weboffice.portalapi.PortalItem;
import com.tormerel.weboffice.portalapi.security.UserCredential;
import com.tormerel.weboffice.webmap2project.ConversionJob;
import com.tormerel.weboffice.webmap2project.dto.OperationalLayerLayerIdMappingDto;
import com.tormerel.weboffice.webmap2project.dto.ServiceSpatialReferenceDto;
import com.tormerel.weboffice.webmapapi.WebMapApi;
import com.tormerel.weboffice.webmapapi.dto.IWebMapDto;
import com.tormerel.weboffice.webmapapi.exception.WebMapApiException;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public class WebMapProjectServiceImpl implements WebMapProjectService
{
	@Override
	public ProjectDto convert(final String webMapId, final Portal portal, final UserCredential credential)
	{
		// One TimedAction serves each conversion; the builders below receive it too, so their
		// messages appear inside this action's blocks.
		final TimedAction progress = new TimedAction(
				"AgolWebmapToProjectService, Converting webmap " + webMapId + " to project", Logs.CONTROLLER);

		WebSessionSlot slot = null;
		try
		{
			// Acquired inside the try so that the finally releases it whichever later step fails.
			slot = createSubsessionReference("");

			progress.addMessage("Getting webmap portal item information with data from the portal...");
			final Pair<Response2, Response2> dataFetch = fetchWebMapData(webMapId, portal, credential);
			final PortalItem webMapItem = parsePortalItem(dataFetch.getLeft());
			final IWebMapDto webMap = parseWebMap(dataFetch.getRight());
			// parseWebMap returns null instead of throwing on a WebMapApiException; this check
			// turns that into an exception, so conversion never proceeds without a web map.
			if (webMap == null)
			{
				throw ThrowableUtil.create("Failed to parse the webmap data");
			}
			progress.beginBlock("Converting the web map...");

			final ByteArrayOutputStream projectOutput = new ByteArrayOutputStream();
			final ConversionJob job = new ConversionJob();
			// Arguments are evaluated left to right, so extent reprojection runs before the
			// spatial reference lookups, which run before the layer mapping lookups; each of these
			// may contact remote services.
			job.from(webMap).withName(webMapItem.getTitle())
					.withVersion(ProductEdition.WEBOFFICE.getVersion2())
					.withExtent(reprojectExtent(webMapItem.getExtent(), webMap, progress))
					.withServiceSpatialReference(collectSpatialReferences(webMap, credential, progress))
					.withLayerIdMapping(collectLayerMappings(webMap, credential, progress)).to(projectOutput).execute();

			// The project is taken from the in-memory stream as a string decoded with the platform
			// default charset.
			return ProjectDtoFactory.create(webMapItem.getTitle(), projectOutput.toString());
		}
		finally
		{
			// Runs on success and failure alike, so the sub-session and the progress action are
			// closed even when a fetch or parse fails.
			removeSubsession(slot);
			progress.endBlock("Done!");
			progress.close();
		}

	}

	private static Pair<Response2, Response2> fetchWebMapData(final String webMapId, final Portal portal,
			final UserCredential credential)
	{
		// Fetch the portal item information
		final ConfigOwnerCheck ownerCheck = new ConfigOwnerCheck(webMapId, portal, credential);
		// The item check runs before the data check; if it throws, no data request is made.
		final Response2 configResponse = ownerCheck.getValidatedConfig();

		// Fetch the web map data
		final LayerContentCheck contentCheck = new LayerContentCheck(webMapId, portal, credential);
		final Response2 layerResponse = contentCheck.getValidatedConfig();

		// Left holds the item information and right holds the web map data, which is how convert
		// reads them.
		return Pair.of(configResponse, layerResponse);
	}

	private static PortalItem parsePortalItem(final Response2 response)
	{
		return PortalApi.parseItem(response.getResponse());
	}

	private static IWebMapDto parseWebMap(final Response2 response)
	{
		try
		{
			return WebMapApi.INSTANCE.deserialize(response.getResponse());
		}
		catch (final WebMapApiException e1)
		{
			logParseError(response, e1);
			return null;
		}
	}

	private static void logParseError(final Response2 response, final WebMapApiException e1)
	{
		// At debug level the full web map data is logged along with the exception; at info level
		// only the exception and its cause are logged.
		if (Logs.CONTROLLER.isDebugEnabled())
		{
			Logs.CONTROLLER.debug(
					String.format("WEBMAP data: %s%nEXCEPTION: %s %s", response.getResponse(), e1.toString(), e1.getCause()));
		}
		else if (Logs.CONTROLLER.isInfoEnabled())
		{
			Logs.CONTROLLER.info(String.format("EXCEPTION: %s %s", e1.toString(), e1.getCause()));
		}
	}

	private static Envelope reprojectExtent(final Envelope extent, final IWebMapDto webMap, final TimedAction progress)
	{
		final int srid = spatialReferenceId(webMap);

		// The item extent is in WGS-84; 0 means no spatial reference is known
		if (srid == 4326 || srid == 0)
		{
			return extent;
		}

		if (progress.isEnabled())
		{
			progress.beginBlock("Reprojecting extent of the web map from 4326 (WGS-84) to " + srid + "...");
		}

		try
		{
			// Example: with wkid 3857 the extent is transformed from 4326 to 3857. The block
			// started above is closed in finally even if reprojection throws.
			return new ExtentReprojector(extent, 4326, srid).reproject();
		}
		finally
		{
			if (progress.isEnabled())
			{
				progress.endBlock("Done!");
			}
		}
	}

	private static List<ServiceSpatialReferenceDto> collectSpatialReferences(final IWebMapDto webMap,
			final UserCredential credential, final TimedAction progress)
	{
		try
		{
			if (progress.isEnabled())
			{
				progress.beginBlock("Collecting spatial references for the map services...");
			}
			final ServiceSpatialReferenceBuilder builder = new ServiceSpatialReferenceBuilder(webMap, credential);
			// Map services that cannot be queried still appear in the list with EPSG code -1.
			return builder.setProgress(progress).build();
		}
		finally
		{
			if (progress.isEnabled())
			{
				progress.endBlock("Done!");
			}
		}
	}

	private static List<OperationalLayerLayerIdMappingDto> collectLayerMappings(final IWebMapDto webMap,
			final UserCredential credential, final TimedAction progress)
	{
		try
		{
			if (progress.isEnabled())
			{
				progress.beginBlock("Collecting layer mappings...");
			}
			return new LayerMappingBuilder(webMap, credential).setProgress(progress).build();
		}
		finally
		{
			if (progress.isEnabled())
			{
				progress.endBlock("Done!");
			}
		}
	}

	private static int spatialReferenceId(final IWebMapDto webMap)
	{
		// Yields 0 both for a null web map and for a spatial reference without a wkid, which
		// reprojectExtent treats as needing no reprojection.
		return webMap == null ? 0 : webMap.getSpatialReference().getWkId().orElseGet(() -> 0);
	}
}
