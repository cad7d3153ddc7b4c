/*
 * Describes a spatial reference by a fixed EPSG code, well-known text and name, plus a length unit
 * and a geographic coordinate system. Those last two may be given at construction or left null.
 * When null, they are fetched on first access from the resolver of the current session's
 * MapServiceGroup and then cached. Equality is delegated to SpatialReferenceRegistry.isCompatible,
 * and the hash is built from the standard form of the EPSG code so that it agrees with that
 * equality.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class ArcSpatialReference implements ISpatialReference {

	private final String wkt;
	private final int epsgCode;
	private final String name;
	private ILengthUnit lengthUnit;
	private IGeographicCoordinateSystem geographicCoordinateSystem;

	protected ArcSpatialReference(int epsgCode, String wkt, String name, ILengthUnit lengthUnit,
			IGeographicCoordinateSystem geographicCoordinateSystem) {
		// Any code of zero or below is stored as -1, so for example 0 and -5 both become -1 and
		// hash alike.
		this.epsgCode = epsgCode > 0 ? epsgCode : -1;
		this.wkt = wkt;
		this.name = name;
		this.lengthUnit = lengthUnit;
		this.geographicCoordinateSystem = geographicCoordinateSystem;
	}

	@Override
	public IGeographicCoordinateSystem getGeographicCoordinateSystem() {
		// The first call needs a current session, and after that the cached value is returned. If
		// the resolver yields null, it is asked again on the next call.
		if (this.geographicCoordinateSystem == null) {
			this.geographicCoordinateSystem = MapServiceGroup.fromCurrentSession().getResolver()
					.resolveGeographicCoordinateSystem(this);
		}
		return this.geographicCoordinateSystem;
	}

	@Override
	public int getEPSGCode() {
		return epsgCode;
	}

	@Override
	public String getWKT() {
		return wkt;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ILengthUnit getLengthUnit() {
		if (lengthUnit == null) {
			lengthUnit = MapServiceGroup.fromCurrentSession().getResolver().resolveLengthUnit(this);
		}
		return lengthUnit;
	}

	@Override
	public int hashCode() {
		// Equality is registry compatibility, so only the EPSG code is hashed (a legacy code as its
		// standard code), as the built-in references hash theirs: references of compatible codes
		// hash alike whatever their names, texts or length units. No resolver is called.
		HashCodeBuilder hashBuilder = new HashCodeBuilder();
		Integer standardCode = SpatialReferenceCompatibilityUtil.getStandardFromLegacyCode(epsgCode);
		hashBuilder.append(standardCode != null ? standardCode : epsgCode);
		return hashBuilder.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The other object may be any ISpatialReference implementation, not only a subclass of
		// this one.
		if (obj == null || !(obj instanceof ISpatialReference)) {
			return false;
		}

		ISpatialReference other = ((ISpatialReference) obj);
		return SpatialReferenceRegistry.isCompatible(this, other);
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("name", name);
		builder.append("epsgCode", epsgCode);
		builder.append("wkt", wkt);
		// This prints the cached fields only, so values not yet resolved show as null and no
		// resolver is called.
		builder.append("lengthUnit", lengthUnit);
		builder.append("geographicSystem", geographicCoordinateSystem);
		return builder.toString();
	}

}
