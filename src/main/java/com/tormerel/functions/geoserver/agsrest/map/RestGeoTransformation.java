/*
 * Wraps a geographic transformation read from a REST response: its name, wkid, WKT and its from
 * and to geographic references, either of which may be null. FORWARD runs from the from reference
 * to the to reference and BACKWARD runs the other way. getSourceSr and getTargetSr follow that
 * convention. selectDirection adjusts a requested direction to whichever endpoint matches a given
 * spatial reference. Unknown directions and unmatched references throw wrapped exceptions.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.geoserver.agsrest.GeographicSpatialReference;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.geom.ISpatialReference;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestGeoTransformation implements GeoTransformation {

	private final String name;
	private final int epsgCode;
	private final String wkt;
	private final GeographicSpatialReference fromSr;
	private final GeographicSpatialReference toSr;

	public RestGeoTransformation(Type_Geotransformation_Syn transformTmp) {
		name = transformTmp.getName();
		// A missing wkid is stored as -1; getWkid returns this value.
		epsgCode = transformTmp.getWkid() == null ? -1 : transformTmp.getWkid().intValue();
		wkt = transformTmp.getWkt();
		fromSr = transformTmp.getFrom_Sr() != null ? new GeographicSpatialReference(transformTmp.getFrom_Sr()) : null;
		toSr = transformTmp.getTo_Sr() != null ? new GeographicSpatialReference(transformTmp.getTo_Sr()) : null;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getWkid() {
		return epsgCode;
	}

	@Override
	public String getWkt() {
		return wkt;
	}

	/**
	 * The source is from_Sr for FORWARD and to_Sr for BACKWARD. Any other value, including null,
	 * throws.
	 */
	public GeographicSpatialReference getSourceSr(TransformDirection transformDirection) {
		if (transformDirection == TransformDirection.FORWARD) {
			return fromSr;
		}
		if (transformDirection == TransformDirection.BACKWARD) {
			return toSr;
		}
		throw ThrowableUtil.wrap("invalid direction value (" + transformDirection + ")", null);
	}

	/**
	 * This mirrors getSourceSr: the target is to_Sr for FORWARD and from_Sr for BACKWARD.
	 */
	public GeographicSpatialReference getTargetSr(TransformDirection transformDirection) {
		if (transformDirection == TransformDirection.FORWARD) {
			return toSr;
		}
		if (transformDirection == TransformDirection.BACKWARD) {
			return fromSr;
		}
		throw ThrowableUtil.wrap("invalid direction value (" + transformDirection + ")", null);
	}

	@Override
	public TransformDirection selectDirection(ISpatialReference spatialReference, TransformDirection transformDirection) {
		// The reference's geographic coordinate system must be a GeographicSpatialReference, or
		// the cast throws a ClassCastException.
		GeographicSpatialReference geographicSpatialReference = (GeographicSpatialReference) spatialReference.getGeographicCoordinateSystem();
		// The from reference is checked first, so a system compatible with both endpoints keeps
		// the requested direction.
		if (SpatialReferenceRegistry.isCompatible(geographicSpatialReference, fromSr)) {

			if (transformDirection == TransformDirection.FORWARD || transformDirection == TransformDirection.BACKWARD) {
				return transformDirection;
			}
			throw ThrowableUtil.wrap("invalid direction value (" + transformDirection + ")", null);
		}
		// When the reference lies in the to reference's system, the direction is flipped. For
		// example, FORWARD comes back as BACKWARD, which makes to_Sr the source.
		if (SpatialReferenceRegistry.isCompatible(geographicSpatialReference, toSr)) {
			if (transformDirection == TransformDirection.FORWARD) {
				return TransformDirection.BACKWARD;
			}
			if (transformDirection == TransformDirection.BACKWARD) {
				return TransformDirection.FORWARD;
			}
			throw ThrowableUtil.wrap("invalid direction value (" + transformDirection + ")", null);
		}
		throw ThrowableUtil.wrap(
				"get transform direction could not be evaluated because the spatialReference's geographic coordinate system (" + geographicSpatialReference
						+ ") is not compatible with either (" + fromSr.getName() + ") or (" + toSr + ")", null);
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		// Each endpoint prints as its EPSG code, or as NA when it is missing.
		builder.append("name", name).append("epsgCode", epsgCode).append("wkt", wkt).append("source", fromSr != null ? fromSr.getEPSGCode() : "NA")
				.append("target", toSr != null ? toSr.getEPSGCode() : "NA");
		return builder.toString();
	}

	@Override
	public IGeographicCoordinateSystem getTargetCoordinateSystem(TransformDirection transformDirection) {
		// Returns the same object as getTargetSr, typed as a geographic coordinate system.
		return getTargetSr(transformDirection);
	}

	@Override
	public IGeographicCoordinateSystem getSourceCoordinateSystem(TransformDirection transformDirection) {
		// Returns the same object as getSourceSr, typed as a geographic coordinate system.
		return getSourceSr(transformDirection);
	}

}
