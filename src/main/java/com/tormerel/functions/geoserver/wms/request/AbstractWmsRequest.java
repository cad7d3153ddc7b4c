/*
 * Base for WMS requests such as GetMap and GetFeatureInfo. It keeps two flags from the constructor
 * that decide how subclasses write layer names and whether they send style names. It also has
 * static helpers that write coordinates and envelopes in the axis order a coordinate reference
 * system needs. Subclasses supply the request's spatial reference, and isCompatibleWithLayer
 * checks it against each spatial reference a layer advertises.
 */
package com.tormerel.functions.geoserver.wms.request;

import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcRequest;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;

import org.apache.commons.lang3.builder.ToStringBuilder;

public abstract class AbstractWmsRequest extends OgcRequest<AbstractWmsService2<?, ?>> {

	/** Separator for multi-valued WMS parameters. */
	protected static final String separator = ",";

	/**
	 * When true, subclasses write layer names with UrlUtil.encodeText in UTF-8. When false, they
	 * only pass the names through UrlUtil.replaceSpaces.
	 */
	private final boolean urlEncoded;

	/**
	 * Gates whether subclasses send any style name at all; when false, every STYLES component
	 * stays empty.
	 */
	private final boolean stylesEnabled;

	/**
	 * Creates a new instance with the specified request name, service and headers.
	 */
	public AbstractWmsRequest(final String requestName, final AbstractWmsService2<?, ?> service, final HeaderSet headers, final boolean urlEncoded, final boolean stylesEnabled) {

		super(requestName, service, headers);
		this.urlEncoded = urlEncoded;
		this.stylesEnabled = stylesEnabled;
	}

	/** @return The contextual spatial reference. */
	abstract ISpatialReference getSpatialReference();

	/** Formats an envelope to a string. */
	static final String formatEnvelope(final EnvelopeSyn envelope, final String pointCoorduinateSeparator, final ECoordRefSystem coordRefSystem) {

		// Min and max are joined with the same separator used inside each coordinate, giving
		// minX,minY,maxX,maxY. With YX, an envelope from (10,50) to (20,60) becomes 50,10,60,20.
		final StringBuilder valueBuilder = new StringBuilder();
		valueBuilder.append(formatCoordinate(envelope.getMin(), pointCoorduinateSeparator, coordRefSystem));
		valueBuilder.append(pointCoorduinateSeparator);
		valueBuilder.append(formatCoordinate(envelope.getMax(), pointCoorduinateSeparator, coordRefSystem));
		return valueBuilder.toString();
	}

	/** Formats a coordinate to a string. */
	static final String formatCoordinate(final ICoordinate<?> coordinate, final String separator, final ECoordRefSystem coordRefSystem) {

		final StringBuilder coordinateBuilder = new StringBuilder();
		// YX puts y first: x=10 and y=50 with a comma give 50,10 instead of 10,50.
		if (coordRefSystem == ECoordRefSystem.YX) {
			coordinateBuilder.append(coordinate.getY());
			coordinateBuilder.append(separator);
			coordinateBuilder.append(coordinate.getX());
		} else {
			coordinateBuilder.append(coordinate.getX());
			coordinateBuilder.append(separator);
			coordinateBuilder.append(coordinate.getY());
		}
		return coordinateBuilder.toString();
	}

	boolean isUrlEncoded() {
		return urlEncoded;
	}

	boolean isStylesEnabled() {
		return stylesEnabled;
	}

	/** Verifies, whether the specified layer is compatible with the spatial reference of the request. */
	boolean isCompatibleWithLayer(final AResourceLayerWms<?, ?> resourceLayer) {

		// Returns on the first advertised reference that the registry finds compatible with the
		// request's own, so a layer that advertises no references is never compatible.
		for (final EpsgSpatialReference spatialRef : resourceLayer.getSpatialReferences()) {
			if (SpatialReferenceRegistry.isCompatible(getSpatialReference(), spatialRef)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public String toString() {

		final ToStringBuilder builder = new ToStringBuilder(this);
		builder.appendSuper(super.toString());
		return builder.toString();
	}
}
