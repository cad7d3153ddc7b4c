/*
 * Exports a map image for a display polygon and wraps the result as ImageData. getHigh builds and
 * caches one CommExport from the display geometry, the image format, the layers collected for the
 * map description, and any spatial references needed for projected feature layers. buildRest hands
 * that object to the parent operation, and prepareRetry discards it. After the request, getLow
 * runs onSuccess, which validates the response and builds the image. When a polygonal display gets
 * an image of a different size than it asked for, the recorded dpi is scaled to match. Failures
 * get a timeout hint before the parent handles them.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommExport;
import com.tormerel.comm.beans.esri.Enum_Image_Format;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.maps.Type_Response_Export;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ImageData;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicatorException;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.MapDescription;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.layer.DynamicFeatureLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers2.SynLayerCollector;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestLogger;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.resolution.Resolutions;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.tuple.Pair;

public class ExportImageOperation extends AuthRestOperation {
	private CommExport export;
	private final CenteredPolygon display;
	/**
	 * Holds the map description passed in as camera. The service parameter only provides the
	 * service name and the parent's service.
	 */
	private final MapDescription map;
	private final EImageFormat imageFormat;
	private final String serviceName;
	/**
	 * Null until onSuccess has run for a valid response.
	 */
	private ImageData image;

	public ExportImageOperation(MapServiceRest map, CenteredPolygon display, MapDescription camera,
			EImageFormat imageFormat) {
		super(map);
		this.serviceName = map.getServiceName();
		this.display = display;
		this.map = camera;
		this.imageFormat = imageFormat;
	}

	@Override
	protected ConnectionConfig createConfig() {
		// Uses the map description's timeout for the JSON connection.
		return ConnectionConfig.create(ConnectorType.CONNECTOR_JSON, map.getTimeout());
	}

	@Override
	protected void prepareRetry() {
		this.export = null;
	}

	protected CommExport getHigh() {
		if (export == null) {
			final Type_Envelope envelope = GeometryRestUtil.toEnvelope(display.getEnvelope());
			Enum_Image_Format rest = null;
			try {
				// Any exception while converting the format falls back to PNG_32, with a warning
				// instead of a failure.
				rest = imageFormat.getRestFormat();
			} catch (Exception e) {
				ThrowableUtil.logWarn(RestLogger.getLogger(),
						"failed to convert SYN image format (" + imageFormat.name() + ") to REST imageFormat, using PNG as default",
						e);
				rest = Enum_Image_Format.PNG_32;
			}

			// Only layers that pass the display polygon filter are collected. Names, key-values
			// and drawable layers all come from this one collector, so they stay consistent.
			SynLayerCollector collector = SynLayerCollector.create(map).withFilters(Collections.singletonList(display));
			List<String> layers = collector.getLayerNames();
			var layerKv = collector.getLayerKvs();
			List drawInfo = collector.getDrawableSynLayers();
			List<Type_Spatial_Reference> spatial_references = buildSpatialReferences(
					MapServiceGroup.fromCurrentSession().getResolver(), display.getSpatialReference(), collector);

			export = new CommExport(RequestContext.getInstance(),
					((MapServerService) getConnection()).buildIdentifier(),
					findToken(),
					display.getDisplayWidth(),
					display.getDisplayHeight(),
					envelope,
					display.getRotation().getDegreeValue(),
					display.getResolution().getDpiValue(),
					imageFormat.isSupportingTransparency(),
					rest,
					layers,
					layerKv,
					drawInfo,
					spatial_references
			);
			// The display's scale is applied after the CommExport is constructed.
			export.adjustMapScale(display.getScale());
		}
		return export;
	}

	/**
	 * Returns one spatial reference per visible dynamic feature layer whose source reference
	 * differs from the display's, and only when the resolver returns a transformation. Layers with
	 * no source reference, or with the same one, are skipped, so the list may be empty.
	 */
	private List<Type_Spatial_Reference> buildSpatialReferences(ProjectionResolver<? extends ServiceMarker> resolver,
			ISpatialReference sourceSR, SynLayerCollector collector) {

		List<Type_Spatial_Reference> toSendSR = new ArrayList<>();
		for (AbstractLayerDescription ld : collector.getVisibleLayers()) {
			if (ld.getResourceLayer() instanceof DynamicFeatureLayer) {
				DynamicFeatureLayer dfl = (DynamicFeatureLayer) ld.getResourceLayer();
				ISpatialReference targetSR = dfl.getSourceSpatialReference();
				if (targetSR == null || targetSR.equals(sourceSR)) {
					continue;
				}
				Pair<GeoTransformation, ?> result = resolver.findUnresolvedTransformation(sourceSR, targetSR);
				if (result != null) {
					final GeoTransformation transformation = result.getLeft();
					Type_Spatial_Reference outSR = new Type_Spatial_Reference();
					// The wkid is taken from the transformation's wkid.
					outSR.setWkid(transformation.getWkid());
					toSendSR.add(outSR);
				}
			}
		}
		return toSendSR;
	}

	protected void onSuccess() {
		// getHigh returns the cached CommExport here, so the response is read from the same object
		// that ran the request.
		final Type_Response_Export responseREST = getHigh().getResponseREST();

		if (!isValidResponse(responseREST)) {
			throw new UncheckedException("Invalid Service Response from " + getHigh().getEndpointURL(), null,
					CLIENT_ERROR_CODE.INVALID_RESPONSE);
		}

		// Width and height are unboxed only after isValidResponse has checked both for null and
		// zero.
		int width = responseREST.getWidth();
		int height = responseREST.getHeight();

		// if there is a difference between expected and received dimension we
		// calculate a "virtual" dpi value
		// which points to the real image size returned by the export but not to
		// SYN-dpi which expects a larger size
		// for the given scale.

		if (width == display.getDisplayWidth() && height == display.getDisplayHeight()) {
			image = new ImageData(width, height, responseREST.getHref(), display.getResolution());
		} else {
			String dimensionInfo = String.format(
					"Exported Image Dimension (%s x %s) does not correspond with expected (%s x %s)."
							+ " Please change the max. Image Dimension Value on the GIS Server for Service '%s'.",
					width, height,
					display.getDisplayWidth(), display.getDisplayHeight(),
					serviceName);

			// Non-polygonal displays fail on any size mismatch. Only polygonal ones go on to the
			// dpi estimate.
			if (!display.isPolygonal()) {
				throw new UncheckedException(dimensionInfo, null, CLIENT_ERROR_CODE.INSUFFICIENT_IMAGE_SIZE_CONFIG);
			}

			// we have a different dimension from that what lead to a wrong dpi
			// value.
			// just calculate an estimate of the correct virtual dpi value. we
			// don't expect strong distortions, that's why we take an average
			// value.
			double ratio = 0.5 * (((width / (double) display.getDisplayWidth())
					+ (height / (double) display.getDisplayHeight())));

			image = new ImageData(width, height, responseREST.getHref(),
					Resolutions.fromDpiValue(display.getResolution().getDpiValue() * ratio));
			// The mismatch is still reported as a warning, even though the image is kept.
			ThrowableUtil.logWarn(Logs.GEOSERVER, dimensionInfo, null);
		}
	}

	/**
	 * All four checks must pass: no error, a non-empty href, and a non-null, non-zero height and
	 * width.
	 */
	private static boolean isValidResponse(Type_Response_Export response) {
		if (response == null)
			return false;

		boolean isValid = true;

		isValid &= response.getError() == null;
		isValid &= StringUtils.isNotEmpty(response.getHref());
		isValid &= response.getHeight() != null && response.getHeight().intValue() != NumberUtils.INTEGER_ZERO;
		isValid &= response.getWidth() != null && response.getWidth().intValue() != NumberUtils.INTEGER_ZERO;

		return isValid;
	}

	public ImageData getImage() {
		return image;
	}

	@Override
	protected RestOperation2 getOperationType() {
		return RestOperation2.ExportImage;
	}

	@Override
	protected void handleFailure(Throwable t) {
		// The hint is appended before the parent sees the exception, so it is part of whatever the
		// parent reports.
		appendTimeoutHint(t);
		super.handleFailure(t);
	}

	private static void appendTimeoutHint(Throwable t) {
		// Only a UrlCommunicatorException whose direct cause is a SocketTimeoutException gets the
		// hint. Other failures pass through unchanged.
		if (t instanceof UrlCommunicatorException) {
			UrlCommunicatorException e = (UrlCommunicatorException) t;
			if (t.getCause() instanceof SocketTimeoutException) {
				e.appendAdminMessage(
						"Try to change the timeout value of the map service configured in the project, using WebOffice author.");
			}
		}
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

	@Override
	protected void getLow() {
		onSuccess();
	}

	@Override
	protected RestOperationType isInclusive() {
		// Reports ExportImage, the same value as getOperationType.
		return getOperationType();
	}
}
