/*
 * Builds a WMS GetFeatureInfo query for one selected map point on one layer. The constructor does
 * all the work up front. It resolves an EPSG code from the frame and layer, turns the selected map
 * point into a pixel column and row of the displayed frame, and takes an unrotated bounding box.
 * getParameters then puts these stored values into the OGC parameter map that the base request
 * turns into a URL. Layer and style names are prepared per isUrlEncoded and isStylesEnabled from
 * the base class.
 */
package com.tormerel.functions.geoserver.wms.request;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.Get_Feature_Info_Format_List;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcParameter;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.StyleInfo;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.matrix.IMatrixTransform;
import com.tormerel.geom.matrix.MatrixTransforms;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.angle.Angles;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A point query against the same image a GetMap of this frame would produce, with the pixel
 * position given by the column and row parameters.
 */
public class GetFeatureInfoRequest extends AbstractWmsRequest {

	private static final String requestName = "GetFeatureInfo";

	/** The maximum number of features requested. */
	private static final int defaultFeatureCount = 50;

	/**
	 * The selection in map coordinates; the constructor converts it to xPx/yPx.
	 */
	private final IPointCollSinglepoint selectionPoint;

	private final AResourceLayerWms<?, ?> layer;

	/**
	 * These three keys come from the service rather than fixed OgcParameter constants, so the
	 * service decides the names under which the CRS and the pixel column and row are sent.
	 */
	private final IParameterDescription<?> crsParam;
	private final OgcParameter colParam;
	private final OgcParameter rowParam;

	/**
	 * The EPSG code as a string; it is derived from the same code as spatialReference and
	 * coordRefSystem, so all three agree.
	 */
	private final String requestCrs;
	/**
	 * The envelope of the frame with any rotation removed.
	 */
	private EnvelopeSyn bbox;

	private final InfoFormat infoFormat;

	private final EImageFormat imageFormat;

	private final ECoordRefSystem coordRefSystem;

	private final ISpatialReference spatialReference;

	/**
	 * The pixel column and row of the selection point, truncated toward zero by intValue, so 420.9
	 * becomes 420.
	 */
	private final int xPx;
	private final int yPx;

	private final int width;
	private final int height;

	/**
	 * The MIME types sent as INFO_FORMAT.
	 */
	public enum InfoFormat {

		// @formatter:off
		XML("text/xml"),

		HTML("text/html"),

		PLAIN("text/plain"),
		;
		// @formatter:on

		private final String mimeType;

		private InfoFormat(final String mimeType) {
			this.mimeType = mimeType;
		}

		public String getMimeType() {
			return mimeType;
		}

		/**
		 * Case-insensitive linear search over the constants; returns null when nothing matches,
		 * including for a null argument, because equalsIgnoreCase(null) is false.
		 */
		public static InfoFormat fromMimeType(final String mimeType) {

			for (final InfoFormat format : values()) {
				if (format.getMimeType().equalsIgnoreCase(mimeType)) {
					return format;
				}
			}
			return null;
		}

		/**
		 * The format of the configured feature info format, as
		 * {@link #fromFormatList(Get_Feature_Info_Format_List)}.
		 */
		public static InfoFormat fromMimeType(final Get_Feature_Info_Format_List format) {
			return fromFormatList(format);
		}

		/**
		 * Converts a 'Get_Feature_Info_Format_List' value to the enum value with the same name.
		 */
		public static InfoFormat fromFormatList(final Get_Feature_Info_Format_List format) {

			for (final InfoFormat format2 : values()) {
				// Compares the constant name with the configured value ignoring case, so "html"
				// gives HTML; format must be non-null because its value() is read.
				if (format2.toString().equalsIgnoreCase(format.value())) {
					return format2;
				}
			}
			return null;
		}
	}

	/**
	 * Creates a new instance for a selection point on a layer.
	 *
	 * @param service The WMS service.
	 * @param frame The current map frame.
	 * @param selectionPoint The selected point in map coordinates.
	 * @param layer The queried layer.
	 * @param mapService The map service of the layer.
	 * @param infoFormat The requested info format.
	 */
	public GetFeatureInfoRequest(final AbstractWmsService2<?, ?> service, final MapFrame frame, final IPointCollSinglepoint selectionPoint, final AResourceLayerWms<?, ?> layer,
			final MapService<?> mapService, final InfoFormat infoFormat) {

		// mapService must be an AbstractWmsService, or these casts throw ClassCastException before
		// any field is set.
		super(service.getFeatureInfoSupport().getRequestName(), service, mapService.getHeaders(), ((AbstractWmsService) mapService).supportsScalar(),
				((AbstractWmsService) mapService).isLayerStylesEnabled());
		this.selectionPoint = selectionPoint;
		this.layer = layer;
		// The EPSG code is resolved from the frame and this single layer, the same way
		// GetMapRequest resolves it from its visible layers.
		final int epsg = resolveEpsgCode(frame, Arrays.asList(this.layer));
		spatialReference = SpatialReferenceRegistry.getOrCreate(epsg);
		requestCrs = EpsgUtil.toEpsgString(epsg);

		coordRefSystem = service.toCoordRefSystem(epsg);

		crsParam = service.getParameterDescription();
		colParam = service.getUrlBuilder();
		rowParam = service.getRequestBuilder();
		this.infoFormat = infoFormat;
		imageFormat = service.getMapSupport().resolveImageFormat(mapService.getImageFormat());

		width = frame.getDisplayWidth();
		height = frame.getDisplayHeight();

		// The chain gives px = width/2 + (x - cx) * factor and py = height/2 - (y - cy) * factor.
		// With width 800, height 600, factor 2 and centre (1000, 500), the point (1010, 495) maps
		// to (420, 310). width / 2 is integer division, so 801 gives 400.
		final IMatrixTransform transforms = MatrixTransforms.instance().translate(width / 2, height / 2);

		// Pixels per map unit; the y axis is flipped.
		final double factor = 1.0 / UnitUtil.getUnitsPerDot(frame.getResolution(), frame.getLengthUnit(), frame.getScale());
		final IMatrixTransform flip = transforms.scale(factor, -factor).translate(-frame.getViewCenter().getCoordinate().getX(),
				-frame.getViewCenter().getCoordinate().getY());

		// The transformed single point is cast back to the single-point type so its coordinate can
		// be read.
		final IPointCollSinglepoint selectionPointInPixels = (IPointCollSinglepoint) flip.transform(this.selectionPoint);

		xPx = selectionPointInPixels.getCoordinate().getX().intValue();
		yPx = selectionPointInPixels.getCoordinate().getY().intValue();

		// The pixel position above ignores rotation. The box therefore comes from a copy of the
		// frame with the same centre, size, resolution and unit but zero rotation, so that the box
		// and the pixel position describe the same axis-aligned image.
		if (!frame.getViewCenter().getRotation().isZero()) {
			final Center center = new Center(frame.getViewCenter().getCoordinate(), frame.getViewCenter().getScale(), Angles.zero(), spatialReference);
			final MapFrame frameWithoutRotation = new MapFrame(center, frame.getDisplayWidth(), frame.getDisplayHeight(), frame.getResolution(), frame.getLengthUnit());
			bbox = frameWithoutRotation.getEnvelope();
		} else {
			bbox = frame.getEnvelope();
		}
	}

	/**
	 * Delegates to EpsgCodeResolver with the frame as the CRS source.
	 */
	private static int resolveEpsgCode(final CenteredPolygon crs, final List<AResourceLayerWms<?, ?>> layers) {
		return new EpsgCodeResolver().withCrs(crs).withLayers(layers).resolveEpsgCode();
	}

	@Override
	ISpatialReference getSpatialReference() {
		return spatialReference;
	}

	@Override
	protected String getRequestName() {
		return requestName;
	}

	@Override
	protected Map<IParameterDescription<?>, String> getParameters() {

		final Map<IParameterDescription<?>, String> paramMap = new HashMap<>();
		paramMap.put(OgcParameter.LAYERS, getLayerNames());
		paramMap.put(OgcParameter.STYLES, getStyleNames());
		paramMap.put(OgcParameter.FORMAT, imageFormat.getMimetype());
		paramMap.put(OgcParameter.QUERY_LAYERS, layer.getNativeName());
		paramMap.put(crsParam, requestCrs);
		paramMap.put(OgcParameter.BBOX, formatEnvelope(bbox, separator, coordRefSystem));
		paramMap.put(OgcParameter.WIDTH, String.valueOf(width));
		paramMap.put(OgcParameter.HEIGHT, String.valueOf(height));
		paramMap.put(OgcParameter.INFO_FORMAT, infoFormat.getMimeType());
		paramMap.put(OgcParameter.FEATURE_COUNT, String.valueOf(defaultFeatureCount));
		paramMap.put(colParam, String.valueOf(xPx));
		paramMap.put(rowParam, String.valueOf(yPx));
		return paramMap;
	}

	public InfoFormat getInfoFormat() {
		return infoFormat;
	}

	/**
	 * Always true, unlike GetMapRequest, where this depends on setEscapable.
	 */
	@Override
	protected boolean allowsAnonymous() {
		return true;
	}

	@Override
	public ConnectionConfig getConnectionConfig() {
		return ConnectionConfig.create(ConnectorType.CONNECTOR_WMS, ConnectionMode.EXTERNAL_MEDIUM);
	}

	/**
	 * Returns null for a null or empty native name. Otherwise spaces are replaced when the base
	 * request is not URL encoded, or the whole name is encoded as UTF-8 when it is.
	 */
	private String getLayerNames() {

		final String layerNames = layer.getNativeName();

		if (StringUtils.isEmpty(layerNames)) {
			return null;
		}

		if (!isUrlEncoded()) {
			return UrlUtil.replaceSpaces(layerNames);
		} else {
			return UrlUtil.encodeText(layerNames, CharsetType.UTF_8);
		}
	}

	/**
	 * Sends a single style: the first one the layer's set yields. The result stays empty unless
	 * the set is non-empty, styles are enabled and the layer is compatible.
	 */
	private String getStyleNames() {

		String styles = "";
		final Set<StyleInfo> availableStyles = layer.getAllStyles();
		if (!availableStyles.isEmpty() && isStylesEnabled() && isCompatibleWithLayer(layer)) {
			styles = availableStyles.iterator().next().getName();
			if (TextUtil.containsUnicodeCharacters(styles)) {
				// Style names with Unicode characters are not sent.
				styles = "";
			}
		}
		return styles;
	}

	/**
	 * Multi-line output that also includes the base request; the selection point appears under the
	 * key selectionCoord.
	 */
	@Override
	public String toString() {

		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("selectionCoord", selectionPoint);
		builder.append("layer", layer);
		builder.append("crsParam", crsParam);
		builder.append("colParam", colParam);
		builder.append("rowParam", rowParam);
		builder.append("requestCRS", requestCrs);
		builder.append("bbox", bbox);
		builder.append("infoFormat", infoFormat);
		builder.append("imageFormat", imageFormat);
		builder.append("coordRefSystem", coordRefSystem);
		builder.append("width", width);
		builder.append("height", height);
		builder.append("xPx", xPx);
		builder.append("yPx", yPx);
		return builder.toString();
	}
}
