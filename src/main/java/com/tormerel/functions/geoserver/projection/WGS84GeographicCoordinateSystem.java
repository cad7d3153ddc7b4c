/*
 * Describes WGS 84 as a stateless spatial reference whose accessors all return constants. EPSG
 * code 4326 alone drives hashCode and toString, while equality is delegated to the registry's
 * compatibility check.
 */
package com.tormerel.functions.geoserver.projection;

import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WGS84GeographicCoordinateSystem implements IGeographicCoordinateSystem {

	@Override
	public IGeographicCoordinateSystem getGeographicCoordinateSystem() {
		// Returns itself, so a caller asking for the geographic base gets this object directly.
		return this;
	}

	@Override
	public boolean isUnknown() {
		return false;
	}

	@Override
	public boolean isMeasurable() {
		return false;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getEPSGCode() {
		return 4326;
	}

	@Override
	public String getWKT() {
		// The UNIT factor is radians per degree, which is pi divided by 180.
		return "GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137,298.257223563]],PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.017453292519943295]]";
	}

	@Override
	public boolean isGeographicSystem() {
		return true;
	}
	
	@Override
	public ILengthUnit getLengthUnit() {
		return LengthUnits.DECIMAL_DEGREE;
	}

	@Override
	public int hashCode() {
		// Only the EPSG code feeds the hash, so every instance hashes alike.
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(getEPSGCode());
		return builder.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Equality is decided by the registry rather than by class, so another implementation type
		// can still match.
		if (!(o instanceof ISpatialReference)) {
			return false;
		}
		return SpatialReferenceRegistry.isCompatible(this, (ISpatialReference) o);
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("epsgCode", getEPSGCode());
		return builder.toString();
	}
}
