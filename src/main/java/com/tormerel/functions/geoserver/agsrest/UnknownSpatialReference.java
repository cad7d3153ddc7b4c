/*
 * Represents a spatial reference known only by a wkid, a wkt or both, which reports itself as
 * unknown and not measurable. When it is built from an esri bean that carries both a latest wkid
 * and a wkid, construction has a side effect: it registers that pair as a legacy EPSG mapping in
 * SpatialReferenceCompatibilityUtil.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.comm.Type_Spatial_Reference;
import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UnknownSpatialReference extends ArcSpatialReference {

	public UnknownSpatialReference(Type_Spatial_Reference ref) {
		// A null bean, or a wkid of zero or less, gives wkid -1; the name, the unit and the
		// geographic system stay null.
		super(wkidOf(ref), wktOf(ref), null, null, null);
		if (ref instanceof com.tormerel.comm.beans.esri.Type_Spatial_Reference) {
			com.tormerel.comm.beans.esri.Type_Spatial_Reference esriRef = (com.tormerel.comm.beans.esri.Type_Spatial_Reference) ref;

			// The mapping is added only when both values are present; bean types other than the
			// esri one skip this step.
			if (esriRef.getLatestWkid() != null && ref.getWkid() != null) {
				// The bean keeps the wkid as text; BeanValues reads it either way.
				SpatialReferenceCompatibilityUtil.addEpsgLegacyMapping(BeanValues.toInt(esriRef.getLatestWkid()), BeanValues.toInt(ref.getWkid()));
			}
		}
	}

	public UnknownSpatialReference(String wkt, ILengthUnit measure, IGeographicCoordinateSystem geoRef) {
		// A reference known only by its wkt gets wkid -1, the same value used for a missing wkid.
		super(-1, wkt, null, measure, geoRef);
	}

	public UnknownSpatialReference(int wkid, ILengthUnit measure, IGeographicCoordinateSystem geoRef) {
		super(wkid, null, null, measure, geoRef);
	}

	public UnknownSpatialReference(int wkid) {
		super(wkid, null, null, null, null);
	}
	
	private static int wkidOf(Type_Spatial_Reference ref) {
		return ref != null && ref.getWkid() != null && ref.getWkid() > 0 ? ref.getWkid() : -1;
	}

	private static String wktOf(Type_Spatial_Reference ref) {
		return ref != null ? ref.getWkt() : null;
	}

	@Override
	public boolean isUnknown() {
		return true;
	}

	@Override
	public boolean isMeasurable() {
		return false;
	}

	@Override
	public boolean isGeographicSystem() {
		// Geographic only when the system returned by getGeographicCoordinateSystem() equals this
		// instance.
		return this.equals(getGeographicCoordinateSystem());
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.appendSuper(super.toString());
		return builder.toString();
	}
}
