/*
 * Builds a WMS GetMap request for the visible layers of a layer group in a requested view. The
 * constructor captures the layers in reversed order, the display size, the image format and the
 * CRS values derived from one resolved EPSG code. getParameters turns these into LAYERS, STYLES,
 * BBOX, size and format entries. The request goes out as GET by default. After setPost(true) it is
 * sent as POST with a form-encoded body built from the URL worker's parameter list. setEscapable
 * sets the value returned by allowsAnonymous.
 */
package com.tormerel.functions.geoserver.wms.request;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcParameter;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.StyleInfo;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.util.EHttpRequestHeader;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class GetMapRequest extends AbstractWmsRequest {

	private static final String requestName = "GetMap";

	private final IParameterDescription<?> crsParam;
	private final List<AResourceLayerWms<?, ?>> visibleLayers;
	private final int width;
	private final int height;

	/**
	 * Kept whole; the bounding box is read from its envelope each time getParameters runs.
	 */
	private final CenteredPolygon requestedView;

	/** The image format of the request. */
	private final EImageFormat imageFormat;

	private final String requestCrs;

	private final ISpatialReference requestedSr;

	private final ECoordRefSystem coordRefSystem;

	/**
	 * Whether the request is escapable; returned by {@link #allowsAnonymous()}.
	 */
	private boolean escapable;

	/**
	 * Whether to execute a POST request instead of a GET request.
	 */
	private boolean post = false;

	/**
	 * Creates a new instance based on the visible layers of a layer group, the currently requested view and a WMS
	 * service.
	 */
	public GetMapRequest(final AbstractWmsService2<?, ?> service, final CenteredPolygon requestedView, final WmsLayerGroup layerGroup) {

		super(service.getMapSupport().getRequestName(), service, layerGroup.getLayerTree().getHeaders(), ((AbstractWmsService) layerGroup.getLayerTree()).supportsScalar(),
				((AbstractWmsService) layerGroup.getLayerTree()).isLayerStylesEnabled());
		crsParam = service.getParameterDescription();
		visibleLayers = layerGroup.getVisibleResourceLayers();
		// Reverses the list in place, so the list must be modifiable. WMS draws the leftmost
		// LAYERS entry bottom-most, so the layer order sent is the reverse of the group's order.
		Collections.reverse(visibleLayers);
		this.requestedView = requestedView;
		width = requestedView.getDisplayWidth();
		height = requestedView.getDisplayHeight();
		// Resolved after the reversal, from the view and all visible layers.
		final int epsg = resolveEpsgCode(requestedView, visibleLayers);

		coordRefSystem = service.toCoordRefSystem(epsg);

		imageFormat = layerGroup.getImageFormat();
		requestedSr = SpatialReferenceRegistry.getOrCreate(epsg);
		requestCrs = EpsgUtil.toEpsgString(epsg);
	}

	private static int resolveEpsgCode(final CenteredPolygon crs, final List<AResourceLayerWms<?, ?>> layers) {
		return new EpsgCodeResolver().withCrs(crs).withLayers(layers).resolveEpsgCode();
	}

	/**
	 * Specifies whether this request should be sent as a POST request.
	 *
	 * @param post <code>true</code> to send the request as a POST request.
	 */
	public void setPost(final boolean post) {
		// The Content-Type header is appended only on a false-to-true change, so repeated true
		// calls add it once. Switching back to false leaves the header in place.
		if (post && !this.post) {
			final HeaderSet header = getHttpHeader();
			header.appendHeader(HttpHeaderValue.of(EHttpRequestHeader.CONTENT_TYPE, "application/x-www-form-urlencoded"));
		}
		this.post = post;
	}

	@Override
	ISpatialReference getSpatialReference() {
		return requestedSr;
	}

	@Override
	protected String getRequestName() {
		return requestName;
	}

	@Override
	public ConnectionConfig getConnectionConfig() {
		return ConnectionConfig.create(ConnectorType.CONNECTOR_WMS, ConnectionMode.EXTERNAL_MEDIUM);
	}

	@Override
	protected boolean allowsAnonymous() {
		return escapable;
	}

	/**
	 * @return Either the GET or the POST request method depending on the internal setting.
	 */
	@Override
	public RequestMethod getRequestMethod() {
		// Follows the last setPost value; GET when setPost was never called.
		return post ? RequestMethod.POST : RequestMethod.GET;
	}

	/**
	 * Joins each name=value pair of the URL worker's parameter list with "&", for example
	 * LAYERS=roads&WIDTH=800. Values are used exactly as the worker holds them, and getBytes uses
	 * the platform default charset. The pairs are collected when this method runs, not when the
	 * bytes are read.
	 */
	@Override
	public ContentBytes getPostBody() {

		final List<String> parts = new ArrayList<>();
		this.getUrlWorker().getParameterList().stream().forEach(p -> parts.add(p.getName() + "=" + p.getValue()));

		return () -> StringUtils.join(parts, "&").getBytes();
	}

	/**
	 * TRANSPARENT is added only for formats that support transparency, and is left out otherwise
	 * rather than sent as FALSE.
	 */
	@Override
	protected Map<IParameterDescription<?>, String> getParameters() {

		final Map<IParameterDescription<?>, String> paramMap = new HashMap<>();
		paramMap.put(OgcParameter.LAYERS, getLayerNames());
		paramMap.put(OgcParameter.STYLES, getStyleNames());
		paramMap.put(crsParam, requestCrs);
		paramMap.put(OgcParameter.BBOX, formatEnvelope(requestedView.getEnvelope(), separator, coordRefSystem));
		paramMap.put(OgcParameter.WIDTH, String.valueOf(width));
		paramMap.put(OgcParameter.HEIGHT, String.valueOf(height));
		paramMap.put(OgcParameter.FORMAT, imageFormat.getMimetype());
		if (imageFormat.isSupportingTransparency()) {
			paramMap.put(OgcParameter.TRANSPARENT, "TRUE");
		}
		return paramMap;
	}

	public void setEscapable(final boolean value) {
		escapable = value;
	}

	/**
	 * @return The combined names of the layers of this request, separated by a comma.
	 */
	public String getLayerNames() {

		final StringBuilder valueBuilder = new StringBuilder();
		int layerCount = 0;
		for (final AResourceLayerWms<?, ?> resourceLayer : visibleLayers) {
			if (StringUtils.isNotBlank(resourceLayer.getNativeName())) {
				if (layerCount > 0) {
					valueBuilder.append(separator);
				}
				if (!isUrlEncoded()) {
					valueBuilder.append(UrlUtil.replaceSpaces(resourceLayer.getNativeName()));
				} else {
					valueBuilder.append(UrlUtil.encodeText(resourceLayer.getNativeName(), CharsetType.UTF_8));
				}
				++layerCount;
			}
		}
		return valueBuilder.toString();
	}

	/**
	 * Writes one slot for each layer that getLayerNames keeps, so positions line up with LAYERS.
	 * If "roads" has usable style s1 and "rivers" has none, the result is s1 followed by the
	 * separator and an empty slot.
	 */
	private String getStyleNames() {

		final StringBuilder valueBuilder = new StringBuilder();
		int layerCount = 0;
		for (final AResourceLayerWms<?, ?> resourceLayer : visibleLayers) {
			if (StringUtils.isNotBlank(resourceLayer.getNativeName())) {
				if (layerCount > 0) {
					valueBuilder.append(separator);
				}

				final Set<StyleInfo> availableStyles = resourceLayer.getAllStyles();
				if (!availableStyles.isEmpty()) {
					// Without a usable style, an empty component is kept for this layer.
					if (isStylesEnabled() && isCompatibleWithLayer(resourceLayer)) {
						// The first style the set yields is the one sent.
						final String styleName = availableStyles.iterator().next().getName();
						if (TextUtil.containsUnicodeCharacters(styleName)) {
							// Style names with Unicode characters are not sent.
							valueBuilder.append("");
						} else {
							valueBuilder.append(styleName);
						}
					}
				}
				++layerCount;
			}
		}
		return valueBuilder.toString();
	}

	/**
	 * Includes the base request's fields and the escapable flag, shown under the key isEscapable.
	 */
	@Override
	public String toString() {

		final ToStringBuilder builder = new ToStringBuilder(this);
		builder.appendSuper(super.toString());
		builder.append("crsParam", crsParam);
		builder.append("visibleLayers", visibleLayers);
		builder.append("width", width);
		builder.append("height", height);
		builder.append("requestedView", requestedView);
		builder.append("imageFormat", imageFormat);
		builder.append("requestCRS", requestCrs);
		builder.append("requestedSR", requestedSr);
		builder.append("isEscapable", escapable);
		builder.append("coordRefSystem", coordRefSystem);
		return builder.toString();
	}
}
