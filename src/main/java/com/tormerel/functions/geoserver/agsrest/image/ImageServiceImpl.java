package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.QueryCapabilities;
import com.tormerel.functions.geoserver.agsrest.image2.ExportImageCommand;
import com.tormerel.functions.geoserver.agsrest.image2.InitImageServiceCommand;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.tiles.TileCache;
import com.tormerel.functions.geoserver.export.MapExportUtil;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.util.EHttpRequestHeader;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Image service that provides access to a REST image service. An image service provides read-only access to raster
 * data.
 */
public class ImageServiceImpl extends PingableRestService implements ImageService, QueryCapabilities
{
    /** Returns the rest-endpoints */
    private final List<CapabilityInfo> restCapabilities = new ArrayList<>();

    /** Returns the map service description */
    private MapDocument<ServiceVariant> defaultMapDescription;

    /** Returns the name of map service */
    private String name;
    /**
     * Only the value part of the service's cookie header, cut at the first ';'. It is sent along
     * with image export and download requests.
     */
    private String cookie;

    /** Returns the initial extent */
    private EnvelopeSyn initialExtent;

    /** Returns the full extent */
    private EnvelopeSyn fullExtent;

    /** Returns the default length unit (i.e. new scale bar) */
    private ILengthUnit lengthUnit;

    /** Returns the scale range */
    private ScaleRange<Double> scaleRange;

    /** Returns the maximum image width */
    private Integer maxImageWidth;

    /** Returns the maximum image height */
    private Integer maxImageHeight;

    /** Returns the {@link TileCache} instance */
    private TileCache tileCache;

    /** Returns the time information */
    private Type_Time_Info timeInfo;
    /**
     * Holds the service item id, not a text description. It is exposed through getItemId.
     */
    private String description;

    /**
     * Instantiates a new image service impl
     */
    public ImageServiceImpl(final ImageServiceEndpoint imageServiceConfig)
    {
	super(imageServiceConfig);
	this.imageService = imageServiceConfig.getImageService();
    }

    /** The configured image service this instance was built from. */
    private final AbstractRestImageService imageService;

    /**
     * The configuration entry of the image service (its project configuration), as the configured
     * image service gives it.
     */
    public com.tormerel.core.config.project.Ags_Rest_Service_Basetype getServiceConfig()
    {
	return this.imageService.getServiceConfig();
    }

    /**
     * Initializes the image service from its REST description
     */
    @Override
    protected void initialize()
    {
	try
	{
	    // This is cleared first, so a failed re-initialization leaves no stale endpoints.
	    // buildCapabilities clears the list again itself.
	    this.restCapabilities.clear();

	    final InitImageServiceCommand command = new InitImageServiceCommand(this);
	    command.execute();

	    this.name = command.getName();

	    this.cookie = extractCookieValue(command.getCookie());

	    this.initialExtent = command.getInitialExtent();
	    this.fullExtent = command.getFullExtent();
	    this.scaleRange = command.getScaleRange();
	    this.timeInfo = command.getTimeInfo();
	    this.maxImageHeight = command.getMaxImageHeight();
	    this.maxImageWidth = command.getMaxImageWidth();

	    // A new description is created on every initialization. It is built with the service
	    // spatial reference as the raw reference, and its resolution is deferred.
	    this.defaultMapDescription = new MapServiceDescription(command.getServiceSpatialReference(),
		    this.initialExtent);

	    // A tile cache exists only for single fused map caches. Its presence is what makes
	    // hasTileCache return true.
	    if (command.isSingleFusedMapCache())
	    {
		this.tileCache = new TileCache(this, command.getTileInfo(), command.getServiceSpatialReference());
	    }

	    applyVersion(command);

	    this.description = command.getServiceItemId();

	    buildCapabilities(command.getSupportedCapabilities());
	    // The service-type capability is appended after the parsed ones, so it is always the last
	    // endpoint in the list.
	    this.restCapabilities.add(new CapabilityInfo(getServiceConfig().getServiceType().getCapabilityType(),
		    getVersion(), Enum_Server.IMAGE_SERVER));

	    // Clears any earlier init error only after every step has succeeded. Any exception leaves
	    // the service marked not alive, with the wrapped error recorded.
	    setInitError((UncheckedException) null);
	    markAvailable();
	} catch (final Exception e)
	{
	    final String message = String.format("FAILED :: initialize ImageService (%s)", getServiceConfig());

	    final UncheckedException error = ThrowableUtil.wrap(message, e);
	    setInitError(error);
	    markNotAlive();

	    ThrowableUtil.logWarn(Logs.GEOSERVER, message, error);
	}
    }

    @Override
    public ValidityStatus.Validity checkValidity(final MapFrame mapFrame)
    {
	return ValidityStatus.Validity.VALID;
    }

    @Override
    public ISpatialReference getSpatialReference()
    {
	ISpatialReference spatialReference = null;

	if (this.defaultMapDescription != null)
	{
	    spatialReference = this.defaultMapDescription.getSpatialReference();
	}

	return spatialReference;
    }

    @Override
    public LayerDescriptor renderImage(final CenteredPolygon mapExtent, final MapDocument<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> mapDocument,
	    final ReturnMode embedImage, final EImageFormat imageMimeType)
    {
	// Unrotated extents are exported directly by the service. Rotated extents need the layer
	// tree's raster factory.
	if (mapExtent.getCenter().getRotation().isZero())
	{
	    /**
	     * return the image from the service
	     */
	    final ExportImageCommand command = new ExportImageCommand(this, mapExtent, (MapDocument) mapDocument, imageMimeType,
		    this.cookie);

	    command.execute();

	    /* gather data */
	    final LayerDescriptor exportImage = command.getExportImage();

	    final LayerDescriptor retVal;
	    // If the export result already carries its image content, it is returned as is. Otherwise
	    // the image is downloaded from the descriptor's URL with the service cookie.
	    if (exportImage.getFunction().isPresent())
	    {
		retVal = exportImage;
	    } else
	    {
		retVal = fetchImageWithCookie(exportImage, this.cookie);
	    }

	    return retVal;
	} else
	{
	    /* rotated extents are exported by the raster factory of the layer tree */
	    final MapService<ServiceVariant> mapService = (MapService) mapDocument.getLayerTree();
	    // Throws when the layer tree provides no raster factory. Throws ClassCastException if the
	    // factory is not an ImageProvider.
	    final ImageProvider rasterFactory = (ImageProvider) mapService.buildRest()
		    .orElseThrow(() -> ThrowableUtil.wrap(
			    String.format(
				    "the MS Bing map service configuration (%s) did not provide a raster factory",
				    ResourceLookup.getDefaultValue(mapService.getBundle())),
			    (Throwable) null));

	    if (rasterFactory.isImageAvailable())
	    {
		return rasterFactory.exportImage(mapExtent, embedImage, imageMimeType);
	    } else
	    {
		// Falls back to the namespace for the error text when no bundle is set.
		final String serviceIdentifier = (mapService.getBundle() != null)
			? ResourceLookup.getDefaultValue(mapService.getBundle())
			: mapService.getNamespace();

		throw ThrowableUtil.wrap(
			String.format(
				"the image-service configuration (%s) did provide a raster factory, but that raster factory is not capable of exporting reprojected/rotated map images, "
					+ "this can happen due to a missing rest-reprojection service config or due to an invalid rest-reprojection service. "
					+ "please ensure that the image-service configuration is pointing to a running, SOE-enabled, rest-mapservice",
				serviceIdentifier),
			(Throwable) null);
	    }
	}
    }

    /**
     * Downloads the image of the given descriptor, sending the given cookie.
     * 
     * @param descriptor
     *            the descriptor pointing to the image
     * @param cookie
     *            the cookie value to send
     * @return the layer descriptor
     */
    private static LayerDescriptor fetchImageWithCookie(final LayerDescriptor descriptor, final String cookie)
    {
	/* create the URLEngine instance with the correct properties */
	final AbstractUrlRequest request = new AbstractUrlRequest(descriptor.getName(), AUrlResponse.RESPONSE_TYPE.IMG)
	{
	    @Override
	    public ConnectionConfig getConnectionConfig()
	    {
		return ConnectionConfig.create(ConnectorType.CONNECTOR_GET, ConnectionMode.EXTERNAL_SHORT);
	    }
	};

	// The cookie header is added only if the request does not already carry one. The cookie value
	// may be null when the service sent none.
	request.addHttpHeaderParameterIgnoreIfExists(HttpHeaderValue.of(EHttpRequestHeader.COOKIE, cookie));

	/* fetch the image with the correct cookie */
	final ImageResponse response = (ImageResponse) request.execute();

	/* build the ImageRepresentation instance from the Buffer and return it */
	return OutputManager.createImage(
		new RasterImage(response.getImageBytes(), descriptor.getResolution(), Optional.of(
			ImageServiceImpl.class.getSimpleName() + ": " + request.getUrlWorker().getUrl())),
		EImageFormat.PNG, 1.0F, ExpiryPeriod.ONE_HOUR, "ags_img");
    }

    @Override
    public List<MapFragmentHolder<?>> createLayerItems(final OutputFormat type, final PrintFrameType printFormat,
	    final List<Shape2> mapFrames, final MapDocument<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> mapDocument,
	    final List<LayerReference> layers, final TimedAction actionAction)
    {
	final List<MapFragmentHolder<?>> mapFragments = new ArrayList<>();

	mapFragments.addAll(
		MapExportUtil.exportRasters(mapFrames, mapDocument, printFormat, actionAction));

	return mapFragments;
    }

    @Override
    public Enum_Server getExecutionType()
    {
	return Enum_Server.IMAGE_SERVER;
    }

    @Override
    public String getIdentifier()
    {
	return getServiceConfig().getIdentifier();
    }

    @Override
    public Optional<String> getItemId()
    {
	return Optional.ofNullable(this.description);
    }

    @Override
    public String getTitle()
    {
	return this.name;
    }

    /**
     * The map document of this service for the layer tree, as
     * {@link #withLayerTree(MapService)}.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public MapDocument<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> withLayerTreeView(final MapService<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> layerTree)
    {
	return withLayerTree(layerTree);
    }

    @Override
    public MapDocument<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> withLayerTree(final MapService<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> mapService)
    {
	// Throws NullPointerException before initialize() has run, because defaultMapDescription is
	// still null.
	return this.defaultMapDescription.withLayerTree((MapService) mapService);
    }

    @Override
    public List<CapabilityInfo> getEndpoints()
    {
	return this.restCapabilities;
    }

    @Override
    public Optional<EnvelopeSyn> getInitialExtent()
    {
	return Optional.ofNullable(this.initialExtent);
    }

    @Override
    public Optional<EnvelopeSyn> getFullExtent()
    {
	return Optional.ofNullable(this.fullExtent);
    }

    @Override
    public ILengthUnit getLengthUnit()
    {
	// The length unit is resolved lazily on first access from the session's projection resolver,
	// then cached.
	if (this.lengthUnit == null)
	{
	    getInputs();
	}

	return this.lengthUnit;
    }

    @Override
    public Integer getMinScaleLevel()
    {
	// Returns the maximum image height reported by the service, not a scale level.
	// getMaxScaleLevel likewise returns the maximum image width.
	return this.maxImageHeight;
    }

    @Override
    public Integer getMaxScaleLevel()
    {
	return this.maxImageWidth;
    }

    @Override
    public boolean hasTileCache()
    {
	return this.tileCache != null;
    }

    @Override
    public boolean supportsSpatialReference(final ISpatialReference srs)
    {
	// A service without a tile cache never supports a foreign spatial reference, whatever the
	// registry would say.
	return hasTileCache() ? SpatialReferenceRegistry.isCompatible(this.defaultMapDescription.getSpatialReference(),
		srs) : Boolean.FALSE.booleanValue();
    }

    /**
     * @see ImageService#getSpatialCapabilities()
     */
    @Override
    public TileLayer getSpatialCapabilities()
    {
	return getTileCache();
    }

    public TileCache getTileCache()
    {
	return this.tileCache;
    }

    /**
     * Gets the scale range.
     *
     * @return the scaleRange
     */
    @Override
    public ScaleRange<Double> getFirstConnection()
    {
	return this.scaleRange;
    }

    /**
     * Gets the time info.
     * 
     * @return the timeInfo
     */
    public Type_Time_Info getJobId()
    {
	return this.timeInfo;
    }

    /**
     * Builds the supported {@link CapabilityType}s
     *
     * @param capabilities
     *            the supported capabilities
     */
    private void buildCapabilities(final List<Enum_Capability> capabilities)
    {
	// Rebuilds the endpoint list from scratch. A null or empty capability list yields no parsed
	// capabilities, only a warning about the missing image capability.
	this.restCapabilities.clear();

	/* copy of the reported capabilities */
	final List<Enum_Capability> result = new ArrayList<>();

	if (CollectionUtils.isNotEmpty(capabilities))
	{
	    result.addAll(capabilities);
	}

	/* empty enum set to hold the parsed capabilities */
	final Set<CapabilityType> parsedCaps = EnumSet.noneOf(CapabilityType.class);

	// A missing image capability is logged but not treated as fatal. Initialization continues
	// without it.
	if (result.contains(Enum_Capability.IMAGE))
	{
	    parsedCaps.add(CapabilityType.IMAGE);
	} else
	{
	    /* \"image\" should always be supported */
	    final String message = String.format("%s: failed to get required capability :: %s", this.name,
		    Enum_Capability.IMAGE);

	    ThrowableUtil.logAt(Logs.GEOSERVER, message, null, ELogLevel.WARN);
	}

	if (result.contains(Enum_Capability.METADATA))
	{
	    parsedCaps.add(CapabilityType.METADATA);
	}

	if (result.contains(Enum_Capability.PIXELS))
	{
	    parsedCaps.add(CapabilityType.PIXELS);
	}

	if (result.contains(Enum_Capability.CATALOG))
	{
	    parsedCaps.add(CapabilityType.CATALOG);
	}

	if (result.contains(Enum_Capability.DOWNLOAD))
	{
	    parsedCaps.add(CapabilityType.DOWNLOAD);
	}

	if (result.contains(Enum_Capability.MENSURATION))
	{
	    parsedCaps.add(CapabilityType.MENSURATION);
	}

	if (result.contains(Enum_Capability.EDITING))
	{
	    parsedCaps.add(CapabilityType.EDITING);
	}

	// EnumSet iterates in the enum's declaration order, so the endpoint order does not depend on
	// the order the service reported.
	for (final CapabilityType type : parsedCaps)
	{
	    this.restCapabilities.add(new CapabilityInfo(type, getVersion(), Enum_Server.IMAGE_SERVER));
	}
    }

    /**
     * Resolves the length unit from the spatial reference of the default map description.
     */
    private void getInputs()
    {
	if (this.lengthUnit == null)
	{
	    this.lengthUnit = MapServiceGroup.fromCurrentSession().getResolver()
		    .getLengthUnit(this.defaultMapDescription.getSpatialReference());
	}
    }

    /**
     * Extracts the value of a given header
     *
     * @param header
     *            the HTTP header value
     *
     * @return the part of the header in front of the first ';', or null
     */
    static String extractCookieValue(final String header)
    {
	// Blank input, whether null, empty or whitespace, yields null.
	if (StringUtils.isBlank(header))
	{
	    return null;
	}

	/* get the part of the header in front of the first ';' */
	final String[] split = header.split(";");

	// For example, "a=1; Path=/" yields "a=1". For ";x", split gives an empty first element, so
	// the result is an empty string. A header made only of ';' characters splits to an empty array
	// and yields null.
	return ArrayUtils.isEmpty(split) ? null : split[0];
    }

    @Override
    public String toString()
    {
	final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

	builder.append("name", this.name);
	builder.append("version", getVersion());
	builder.append("restCapabilities", this.restCapabilities);
	builder.append("defaultMapDescription", this.defaultMapDescription);
	builder.append("initialExtent", this.initialExtent);
	builder.append("fullExtent", this.fullExtent);
	builder.append("lengthUnit", this.lengthUnit);
	builder.append("maxImageWidth", this.maxImageWidth);
	builder.append("maxImageHeight", this.maxImageHeight);

	return builder.toString();
    }

    /**
     * Takes the server version from the answer of the initialization command.
     */
    private void applyVersion(final InitImageServiceCommand command)
    {
	updateVersion(command);
    }

    /**
     * The time info of the image service, as {@link #getJobId()}.
     */
    @Override
    public Type_Time_Info getTimeInfo()
    {
	return getJobId();
    }

    /**
     * The server version of the image service, as {@link #getVersion()}.
     */
    @Override
    public com.tormerel.core.util.version.AgsVersion getInternalVersion()
    {
	return getVersion();
    }

    /**
     * The scale range of the image service, as {@link #getFirstConnection()}.
     */
    @Override
    public ScaleRange<Double> getScaleRange()
    {
	return getFirstConnection();
    }
}
