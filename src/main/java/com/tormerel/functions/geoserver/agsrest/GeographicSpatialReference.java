/*
 * Builds a geographic spatial reference from a Type_Spatial_Reference_Syn bean. It passes the
 * bean's wkid, wkt and name to ArcSpatialReference, with decimal degrees as the default unit and
 * no separate geographic system. The null-tolerant static helpers run inside the super call, so a
 * null bean yields wkid -1 and null text instead of failing. The class reports itself as known,
 * measurable and geographic, and it answers as its own geographic coordinate system.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.ssc.Type_Spatial_Reference_Syn;
import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GeographicSpatialReference extends ArcSpatialReference implements IGeographicCoordinateSystem {

	public GeographicSpatialReference(Type_Spatial_Reference_Syn ref) {
		super(wkidOf(ref), wktOf(ref), nameOf(ref), LengthUnits.DECIMAL_DEGREE, null);
	}

	public GeographicSpatialReference(Type_Spatial_Reference_Syn ref, ILengthUnit unit) {
		super(wkidOf(ref), wktOf(ref), nameOf(ref), unit, null);
	}


	public GeographicSpatialReference self() {
		return this;
	}

	private static int wkidOf(Type_Spatial_Reference_Syn ref) {
		// A wkid that is null, zero or negative becomes -1, as does a null bean; for example, a
		// bean wkid of 0 gives -1.
		return ref != null && ref.getWkid() != null && ref.getWkid() > 0 ? ref.getWkid() : -1;
	}

	private static String wktOf(Type_Spatial_Reference_Syn ref) {
		return ref != null ? ref.getWkt() : null;
	}

	private static String nameOf(Type_Spatial_Reference_Syn ref) {
		return ref != null ? ref.getName() : null;
	}

	@Override
	public boolean isUnknown() {
		return false;
	}

	@Override
	public boolean isMeasurable() {
		return true;
	}

	@Override
	public boolean isGeographicSystem() {
		return true;
	}

	@Override
	public String toString() {

		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.appendSuper(super.toString());
		return builder.toString();
	}

	@Override public IGeographicCoordinateSystem getGeographicCoordinateSystem() {
		// The geographic system of a geographic reference is the reference itself, which matches
		// isGeographicSystem returning true.
		return self();
	}

}
