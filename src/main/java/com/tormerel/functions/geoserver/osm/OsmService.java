/*
 * Tracks whether one OSM tile server is reachable and serves it as a spatial service. Availability
 * is kept per subdomain in a map. updateAvailability probes each subdomain not yet in the map
 * through OsmServiceSupport.checkSubdomain, then sets the overall status and error. reload empties
 * the map and resets the status to NOT_INITIALIZED, which makes the caching factory build a fresh
 * instance on its next call. Image export goes to the raster factory of the OsmMapService inside
 * the PlaceholderMapService map document, and the tile scheme is the OsmTileCache built around
 * this instance.
 */
package com.tormerel.functions.geoserver.osm;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.export.MapExportUtil;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OsmService implements SpatialService<ServiceVariants.OsmVariant>
{

	/**
	 * Map key for the single probe made when the connection has no subdomains;
	 * getAvailableSubdomains leaves it out.
	 */
	private static final String defaultSubdomainKey = "DEFAULT_SUBDOMAIN";
	private final ServiceConnection serviceConnection;
	/**
	 * Receives this instance in the constructor before the fields below it are assigned, so it
	 * must not read them while it is being built.
	 */
	private final OsmTileCache cacheDescription;
	private final PlaceholderMapService defaultMapDescription;
	/**
	 * NOT_INITIALIZED until the first updateAvailability. It is also overwritten while
	 * hasAvailableSubdomain iterates.
	 */
	private ServiceStatus availability;
	private final ConfigParameterReferences configRef;
	/**
	 * The error of the last failed validation; cleared once any subdomain is available.
	 */
	private UncheckedException error;
	/**
	 * A HashMap, so iteration order is unspecified. Once an entry is present it is not probed
	 * again until reload clears the map.
	 */
	private final Map<String, ServiceStatus> availabilityBySubdomain;

	public OsmService(final ServiceConnection connection)
	{
		serviceConnection = connection;
		cacheDescription = new OsmTileCache(this);
		defaultMapDescription = new PlaceholderMapService();
		configRef = new ConfigParameterReferences();
		availabilityBySubdomain = new HashMap<>();
		// Runs last, so a new instance reports NOT_INITIALIZED until updateAvailability runs.
		resetAvailability();
	}

	private void resetAvailability()
	{
		availability = ServiceStatus.NOT_INITIALIZED;
	}

	private boolean hasAvailableSubdomain()
	{
		// Each visited status is assigned to availability. On a false return it therefore holds
		// the status of the last entry in iteration order; with an empty map it keeps its earlier
		// value.
		for(final Map.Entry<String, ServiceStatus> entry : availabilityBySubdomain.entrySet())
		{
			availability = entry.getValue();
			if(availability.isAvailable())
			{
				return true;
			}
		}
		return false;
	}

	public List<String> getAvailableSubdomains()
	{
		final List<String> result = new ArrayList<>();
		for(final Map.Entry<String, ServiceStatus> entry : availabilityBySubdomain.entrySet())
		{
			// The default-subdomain entry is skipped, so the list holds configured subdomains
			// only.
			if(!entry.getKey().equals(defaultSubdomainKey))
			{
				final ServiceStatus availability = entry.getValue();
				if(availability.isAvailable())
				{
					result.add(entry.getKey());
				}
			}
		}
		return result;
	}

	/**
	 * Synchronized, so concurrent calls to this method on one instance do not probe and insert the
	 * same subdomain twice.
	 */
	synchronized void updateAvailability(final ServiceConnection conn)
	{
		final boolean changed = validateSubdomains(conn);
		// Any available subdomain makes the service AVAILABLE and clears the error.
		if(hasAvailableSubdomain())
		{
			availability = ServiceStatus.AVAILABLE;
			error = null;
		}
		else if(changed || error == null || error.isRecoverable())
		{
			// Reached when nothing is available and either a subdomain was newly probed, no error
			// exists yet, or the last error is recoverable. A non-recoverable error with no new
			// probe is neither replaced nor logged again. For example, if subdomains a and b both
			// fail, the first call probes both, sets NOT_ALIVE and logs; a second call probes
			// nothing and logs only if that error is recoverable.
			availability = ServiceStatus.NOT_ALIVE;
			error = createError(conn);
			error.log();
		}
	}

	private UncheckedException createError(final ServiceConnection conn)
	{
		// With subdomains, the message lists every key of the map and uses a log error code;
		// without them, a client error code carries the identifier.
		if(hasSubdomains(conn))
		{
			return ThrowableUtil.wrapWithCode("all known subdomains for OSM service (server: " + conn.getHostUrl() + ", subdomains: " + TextUtil.concat(availabilityBySubdomain.keySet(), ",") + ") have failed to validate", null, LOG_ERROR_CODE.OSM_NO_VALID_SUBDOMAIN);
		}
		else
		{
			return ThrowableUtil.wrapWithClientCode("OSM service (server: " + conn.getHostUrl() + ", without configured subdomains, has failed to validate", null, CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE, conn.getIdentifier());
		}

	}

	private boolean validateSubdomains(final ServiceConnection conn)
	{
		// Returns true only when at least one probe ran in this call.
		if(hasSubdomains(conn))
		{
			return validateConfiguredSubdomains(conn);
		}
		else if(!availabilityBySubdomain.containsKey(defaultSubdomainKey))
		{
			// Without subdomains, the default entry is probed once with a null subdomain; later
			// calls return false until reload clears it.
			return validateDefaultSubdomain(conn);
		}
		return false;
	}

	private static boolean hasSubdomains(final ServiceConnection conn)
	{
		return !Objects.isVoid(conn.getSubdomains());
	}

	private boolean validateConfiguredSubdomains(final ServiceConnection conn)
	{
		boolean changed = false;
		for(final String subdomain : conn.getSubdomains())
		{
			// Subdomains already in the map keep their earlier status, even a failed one.
			if(!availabilityBySubdomain.containsKey(subdomain))
			{
				changed = true;
				availabilityBySubdomain.put(subdomain, OsmServiceSupport.checkSubdomain(conn, subdomain));
			}
		}
		return changed;
	}

	private boolean validateDefaultSubdomain(final ServiceConnection conn)
	{
		availabilityBySubdomain.put(defaultSubdomainKey, OsmServiceSupport.checkSubdomain(conn, null));
		return true;
	}

	@Override
	public ValidityStatus.Validity checkValidity(final MapFrame mapContext)
	{
		// OSM service is valid in all contexts
		return ValidityStatus.Validity.VALID;
	}

	@Override
	public ISpatialReference getSpatialReference()
	{
		if(defaultMapDescription != null)
		{
			return defaultMapDescription.getSpatialReference();
		}
		return null;
	}

	@Override
	public LayerDescriptor renderImage(final CenteredPolygon viewDefinition, final MapDocument<ServiceVariants.OsmVariant> mapDescription, final ReturnMode returnMode, final EImageFormat format)
	{
		final OsmMapService mapServiceConfig = ((PlaceholderMapService) mapDescription).getMapServiceConfig();
		// Casts the map document, so a document that is not a PlaceholderMapService throws
		// ClassCastException. This check and the next one both throw a wrapped exception naming
		// the service's default display value.
		final ImageProvider<ServiceVariants.OsmVariant> subrasterFactory = mapServiceConfig.getRasterFactory().orElseThrow(() -> ThrowableUtil.wrap("the osm-mapservice configuration (" + ResourceLookup.getDefaultValue(mapServiceConfig.getBundle()) + ") did not provide a raster factory", (Throwable) null));
		if(!subrasterFactory.isImageAvailable())
		{
			throw ThrowableUtil.wrap("the osm-mapservice configuration (" + ResourceLookup.getDefaultValue(mapServiceConfig.getBundle()) + ") did provide a raster factory, but that raster factory is not capable of exporting reprojected map images, this can happend due to a missing rest-reprojection service config or due to an invalid rest-reprojection service. please ensure that the osm-mapservice configuration is pointing to a running, SOE-enabled, rest-mapservice", (Throwable) null);
		}
		// Only reached when the provider reports that it can export images.
		return subrasterFactory.exportImage(viewDefinition, returnMode, format);
	}

	@Override
	public MapDocument<ServiceVariants.OsmVariant> withLayerTreeView(final MapService<ServiceVariants.OsmVariant> config)
	{
		return defaultMapDescription.createFor(config);
	}

	@Override
	public Optional<EnvelopeSyn> getInitialExtent()
	{
		return Optional.empty();
	}

	@Override
	public Optional<EnvelopeSyn> getFullExtent()
	{
		return Optional.empty();
	}

	@Override
	public ILengthUnit getLengthUnit()
	{
		return LengthUnits.METER;
	}

	@Override
	public ServiceStatus getConnectionStatus()
	{
		return availability;
	}

	public ConfigParameterReferences getConfigRef()
	{
		return configRef;
	}

	public ServiceConnection getConnection()
	{
		return serviceConnection;
	}

	public boolean isReady()
	{
		return true;
	}

	@Override
	public void ensureInitialized()
	{
	}

	@Override
	public UncheckedException getError()
	{
		return error;
	}

	@Override
	public UncheckedException getFallbackError()
	{
		return null;
	}

	@Override
	public Resource_Status getStatus()
	{
		// Only an available status maps to INITIALIZED; NOT_INITIALIZED and NOT_ALIVE both give
		// UNAVAILABLE.
		if(availability.isAvailable())
		{
			return Resource_Status.INITIALIZED;
		}
		return Resource_Status.UNAVAILABLE;
	}

	@Override
	public void reload()
	{
		// The error is kept. The cleared map makes the next updateAvailability probe every
		// subdomain again, and the NOT_INITIALIZED status makes the caching factory replace this
		// instance on its next call.
		resetAvailability();
		availabilityBySubdomain.clear();
	}

	@Override
	public String getIdentifier()
	{
		return serviceConnection.getIdentifier();
	}

	@Override
	public boolean hasTileCache()
	{
		return true;
	}

	@Override
	public boolean supportsSpatialReference(final ISpatialReference spatialRef)
	{
		// Only projected Mercator references are accepted.
		return SpatialReferenceCompatibilityUtil.isProjectedMercator(spatialRef);
	}

	public OsmTileCache getCacheDescription()
	{
		return cacheDescription;
	}

	@Override
	public List<MapFragmentHolder<?>> createLayerItems(final OutputFormat oFormat, final PrintFrameType pFrameType, final List<Shape2> mapFrames, final MapDocument<ServiceVariants.OsmVariant> currentMapDescription, final List<LayerReference> layerReferences, final TimedAction wrapper)
	{
		final List<MapFragmentHolder<?>> mapFragments = new ArrayList<>();
		// Only raster fragments are produced, one export over all map frames.
		mapFragments.addAll(MapExportUtil.exportRasters(mapFrames, currentMapDescription, pFrameType, wrapper));
		return mapFragments;
	}

	@Override
	public String toString()
	{
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.appendSuper(super.toString());
		tsb.append("error", error);
		tsb.append("serviceConn", serviceConnection);
		tsb.append("availability", availability);
		tsb.append("configRef", configRef);
		tsb.append("cacheDescription", cacheDescription);
		tsb.append("defaultMapDescription", defaultMapDescription);
		tsb.append("availabilityBySubdomain", availabilityBySubdomain);
		return tsb.toString();
	}

	public TileLayer getTileLayer()
	{
		return getCacheDescription();
	}

	@Override
	public ServiceHandle getServiceHandle()
	{
		// The ServiceConnection this service was created with.
		return getConnection();
	}

	/**
	 * The tile scheme of the service, as {@link #getTileLayer()}.
	 */
	@Override
	public TileLayer getSpatialCapabilities()
	{
		return getTileLayer();
	}

	/**
	 * The configuration references of the service, as {@link #getConfigRef()}.
	 */
	@Override
	public ConfigParameterReferences getConfig()
	{
		return getConfigRef();
	}

	/**
	 * Whether the service can be used, as {@link #isReady()}.
	 */
	@Override
	public boolean isUsable()
	{
		return isReady();
	}

	/**
	 * The error with which the service could not be loaded: the error of its last validation, as
	 * {@link #getError()}.
	 */
	@Override
	public UncheckedException createLoadError()
	{
		return getError();
	}
}
