/*
 * Reads a map service's root description once and exposes its settings, such as version, extents,
 * units, tiling, image formats, server extensions, layers and limits, through plain getters.
 * getHigh lazily builds a CommMapServer request on the connection's endpoint with the current
 * token, buildRest hands it to the base operation, and getLow converts the response into the
 * fields. prepareRetry clears the cached request so that a retry rebuilds it with a newly found
 * token. Until getLow has run, the getters return null or false, except getSupportedExtensions,
 * which starts as an empty list.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommMapServer;
import com.tormerel.comm.beans.esri.Enum_Antialiasing_Map;
import com.tormerel.comm.beans.esri.Enum_Antialiasing_Text;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Enum_Image_Format;
import com.tormerel.comm.beans.esri.Enum_Length_Unit;
import com.tormerel.comm.beans.esri.Type_Document_Info;
import com.tormerel.comm.beans.esri.Type_Layer_Info;
import com.tormerel.comm.beans.esri.Type_Tile_Info;
import com.tormerel.comm.beans.maps.Type_Response_Mapserver;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.version.IVersioned;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.agsrest.map.EPublicationType;
import com.tormerel.functions.geoserver.agsrest.map.LayerInfo;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class MapServiceInfo extends AuthRestOperation implements IVersioned {
	private String mapName;
	/**
	 * Holds the server version string as reported, or a fallback chosen in getLow; getVersion
	 * returns it for IVersioned.
	 */
	private String version;
	private EnvelopeSyn initialExtent;
	private EnvelopeSyn fullExtent;
	private Type_Tile_Info tileInfo;
	private ISpatialReference spatialReference;
	private ILengthUnit lengthUnit;
	/**
	 * Set only when the service reports a single fused map cache, like tileInfo; otherwise both
	 * stay null.
	 */
	private List<String> tileServers;
	private boolean singleFusedMapCache;
	private boolean supportsDynamicLayers;
	private Integer maxImageWidth;
	private Integer maxImageHeight;
	private List<EImageFormat> imageFormats;
	private List<Enum_Capability> capabilities;
	private List<String> supportedExtensions = new ArrayList<>();
	private ArrayList<LayerInfo> layerInfos;
	private Integer maxRecordCount;
	private ScaleRange<Double> scaleRange;
	private CommMapServer commMapServer;
	private EPublicationType publicationType;
	private String serviceItemId;

	public MapServiceInfo(final MapServiceRest mapService) {
		super(mapService);
	}

	/**
	 * Lets the same request run against a net trace service connection; getHigh only needs that
	 * connection's endpoint.
	 */
	public MapServiceInfo(final GeonisNetTraceService connection) {
		super(connection);
	}

	@Override
	protected void prepareRetry() {
		this.commMapServer = null;
	}

	protected CommMapServer getHigh() {
		if (this.commMapServer == null) {
			// Unlike the other loaders, this one targets the connection's endpoint directly, cast
			// to AEndpointEsriService, instead of a built service identifier.
			this.commMapServer = new CommMapServer(RequestContext.getInstance(), (AEndpointEsriService) getConnection().getEndpoint(), findToken());
		}
		return this.commMapServer;
	}

	@Override
	protected void getLow() {
		final Type_Response_Mapserver mapInfoREST = getHigh().getResponseREST();

		this.version = mapInfoREST.getCurrentVersion();
		// Fallback when no current version is reported. If the response still lists supported
		// image format types, the version becomes "9.31"; otherwise it becomes the unknown version
		// marker.
		if (Objects.isVoid(this.version)) {
			if (!Objects.isVoid(mapInfoREST.getSupportedImageFormatTypes())) {
				this.version = "9.31";
			} else {
				this.version = VersionNumberMisc.UNKNOWN.toString();
			}
		}

		// Any non-blank CIM version yields CIM, so a missing, empty or whitespace-only value
		// yields MXD.
		if (!StringUtils.isBlank(mapInfoREST.getCimVersion())) {
			this.publicationType = EPublicationType.CIM;
		} else {
			this.publicationType = EPublicationType.MXD;
		}

		this.serviceItemId = mapInfoREST.getServiceItemId();
		this.mapName = mapInfoREST.getMapName();
		// A response extent that cannot be converted leaves the field null instead of failing.
		this.initialExtent = GeometryRestUtil.toEnvelopeSyn(mapInfoREST.getInitialExtent()).orElseGet(() -> null);
		this.fullExtent = GeometryRestUtil.toEnvelopeSyn(mapInfoREST.getFullExtent()).orElseGet(() -> null);

		final Enum_Length_Unit lengthUnitRest = mapInfoREST.getUnits();
		try {
			// A missing unit gives a null length unit. An unrecognised unit is rethrown as an
			// UncheckedException tagged as an unsupported type, which stops the rest of getLow.
			this.lengthUnit = (lengthUnitRest != null) ? LengthUnits.fromRestUnit(lengthUnitRest) : null;
		} catch (final IllegalArgumentException e) {
			throw new UncheckedException("Unsupported length unit: " + lengthUnitRest, e, LOG_ERROR_CODE.UNSUPPORTED_ARCGIS_TYPE);
		}

		// isTrue treats a null flag as false, so tile info and tile servers are only taken when
		// the flag is explicitly true.
		if (BooleanUtils.isTrue(mapInfoREST.isSingleFusedMapCache())) {
			this.singleFusedMapCache = true;
			this.tileInfo = mapInfoREST.getTileInfo();
			this.tileServers = mapInfoREST.getTileServers();
		}

		// A null flag gives false.
		this.supportsDynamicLayers = mapInfoREST.isSupportsDynamicLayers() == Boolean.TRUE;
		this.spatialReference = new UnknownSpatialReference(mapInfoREST.getSpatialReference());
		this.imageFormats = parseImageFormats(mapInfoREST);

		// comma-separated list of the server extensions of the service
		final String supportedExtensionsString = mapInfoREST.getSupportedExtensions();
		// For example, "A, B" is split on commas and trimmed into A and B; a blank string adds
		// nothing.
		if (StringUtils.isNotBlank(supportedExtensionsString)) {
			for (final String extension : Arrays.asList(supportedExtensionsString.split(","))) {
				this.supportedExtensions.add(extension.trim());
			}
		}

		// Each reported layer is converted in response order; this reads the size of the
		// response's layer list before converting.
		this.layerInfos = new ArrayList<>(mapInfoREST.getLayers().size());
		for (final Type_Layer_Info layernfo : (List<Type_Layer_Info>) (List) mapInfoREST.getLayers()) {
			this.layerInfos.add(LayerInfo.from(layernfo));
		}

		this.maxRecordCount = mapInfoREST.getMaxRecordCount();

		this.scaleRange = ScaleRange.fromDouble(mapInfoREST.getMinScale(), mapInfoREST.getMaxScale());
		this.capabilities = mapInfoREST.getCapabilities();

		this.maxImageWidth = mapInfoREST.getMaxImageWidth();
		this.maxImageHeight = mapInfoREST.getMaxImageHeight();

		// Trace logging runs last, after all fields are set, and only reads the response.
		logMapServer(mapInfoREST);
	}

	@Override
	public String getVersion() {
		return this.version;
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.InitMapService;
	}

	public String getServiceItemId() {
		return this.serviceItemId;
	}

	/**
	 * Returns the publication type decided in getLow, or null before getLow has run.
	 */
	public EPublicationType onSuccess() {
		return this.publicationType;
	}

	public List<Enum_Capability> getCapabilities() {
		return this.capabilities;
	}

	public List<EImageFormat> getImageFormats() {
		return this.imageFormats;
	}

	public List<String> getSupportedExtensions() {
		return this.supportedExtensions;
	}

	public boolean isSupportsDynamicLayers() {
		return this.supportsDynamicLayers;
	}

	public boolean hasSingleFusedMapCache() {
		return this.singleFusedMapCache;
	}

	public Type_Tile_Info getTileInfo() {
		return this.tileInfo;
	}

	public List<String> getTileServers() {
		return this.tileServers;
	}

	public EnvelopeSyn getInitialExtent() {
		return this.initialExtent;
	}

	public EnvelopeSyn getFullExtent() {
		return this.fullExtent;
	}

	public String getMapName() {
		return this.mapName;
	}

	public ILengthUnit getLengthUnit() {
		return this.lengthUnit;
	}

	public ISpatialReference getSpatialReference() {
		return this.spatialReference;
	}

	public List<LayerInfo> getLayerInfos() {
		return this.layerInfos;
	}

	public Integer getMaxRecordCount() {
		return this.maxRecordCount;
	}

	public Integer getMaxImageWidth() {
		return this.maxImageWidth;
	}

	public Integer getMaxImageHeight() {
		return this.maxImageHeight;
	}

	public ScaleRange<Double> getScaleRange() {
		return this.scaleRange;
	}

	/**
	 * Reads the raw response from the cached request, building that request first if none exists.
	 */
	public Type_Response_Mapserver getResponseREST4() {
		return getHigh().getResponseREST();
	}

	/**
	 * Formats that EImageFormat.fromRestFormat maps to null are dropped. For example, three
	 * reported formats of which one has no match give a two-element list.
	 */
	private static List<EImageFormat> parseImageFormats(final Type_Response_Mapserver mapServiceInfo) {
		final List<Enum_Image_Format> imageFormatsForREST = mapServiceInfo.getSupportedImageFormatTypes();
		final List<EImageFormat> result = new ArrayList<>(imageFormatsForREST.size());
		for (final Enum_Image_Format restFormat : imageFormatsForREST) {
			final EImageFormat myFormat = EImageFormat.fromRestFormat(restFormat);
			if (myFormat != null) {
				result.add(myFormat);
			}
		}
		return result;
	}

	private static void logMapServer(final Type_Response_Mapserver info) {
		// The whole buffer is only built when trace logging is enabled, so normal runs skip
		// reading the document info.
		if (Logs.GEOSERVER.isTraceEnabled()) {
			final LogBuffer buf = new LogBuffer("REST MapServer service");
			final Type_Document_Info docInfo = info.getDocumentInfo();
			// Document info is optional; without it, only the service-level lines are logged.
			if (docInfo != null) {
				final Enum_Antialiasing_Map antialiasingMode = docInfo.getAntialiasingMode();
				final Enum_Antialiasing_Text textAntialiasingMode = docInfo.getTextAntialiasingMode();

				String author = docInfo.getAuthor();
				String category = docInfo.getCategory();
				String comments = docInfo.getComments();
				String credits = docInfo.getCredits();
				final String keywords = docInfo.getKeywords();
				final String subject = docInfo.getSubject();
				final String title = docInfo.getTitle();

				buf.newLine("author", author).newLine("category", category).newLine("comments", comments).newLine("credits", credits)
						.newLine("keywords", keywords)
						.newLine("subject", subject).newLine("title", title).newLine("antialiasing mode", antialiasingMode)
						.newLine("antialiasing text", textAntialiasingMode);
			}
			final String copyrightText = info.getCopyrightText();
			final List<Enum_Capability> capabilities = info.getCapabilities();
			final String description = info.getDescription();
			final Integer maxImageHeight = info.getMaxImageHeight();
			final Integer maxImageWidth = info.getMaxImageWidth();
			final String serviceDescription = info.getServiceDescription();
			final List<?> supportedQueryFormats = info.getSupportedQueryFormats();
			final Boolean supportsDynamicLayers = info.isSupportsDynamicLayers();
			buf.newLine("copyright", copyrightText).newLine("capabilities", capabilities).newLine("description", description)
					.newLine("serviceDescription", serviceDescription)
					.newLine("maxImageHeight", maxImageHeight).newLine("maxImageWidth", maxImageWidth)
					.newLine("supportedQueryFormats", supportedQueryFormats).newLine("isSupportsDynamicLayers", supportsDynamicLayers);
			Logs.GEOSERVER.trace(buf.toString());
		}
	}

	@Override
	public String toString() {
		// Prints only a subset of fields: name, version, unit, tile servers, the cache and
		// dynamic-layer flags, and the image size limits.
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("name", this.mapName);
		builder.append("version", this.version);
		builder.append("lengthUnit", this.lengthUnit);
		builder.append("jsonTileServers", this.tileServers);
		builder.append("hasSingleFusedMapCache", this.singleFusedMapCache);
		builder.append("supportsDynamicLayers", this.supportsDynamicLayers);
		builder.append("maxImageWidth", this.maxImageWidth);
		builder.append("maxImageHeight", this.maxImageHeight);
		return builder.toString();
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

	/**
	 * The server version of the map service, as {@link #getVersion()}.
	 */
	public String getCurrentVersion() {
		return getVersion();
	}
}
