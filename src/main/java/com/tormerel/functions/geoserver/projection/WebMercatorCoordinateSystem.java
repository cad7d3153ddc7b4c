/*
 * Describes the fixed Web Mercator reference system: every accessor returns a constant (EPSG code
 * 3857, the WKT, the name, meters) or the registry's WGS84 geographic system. Equality is decided
 * by the registry's compatibility check rather than by comparing fields, and the hash is built
 * from the EPSG code alone.
 */
package com.tormerel.functions.geoserver.projection;

import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Web Mercator (EPSG:3857, "WGS 84 / Pseudo-Mercator"), the projection of the tiled web maps
 * (OpenStreetMap, Bing, ArcGIS Online basemaps); in meters on the WGS84 datum.
 */
public class WebMercatorCoordinateSystem implements ISpatialReference {

	@Override
	public int getEPSGCode() {
		return 3857;
	}

	@Override
	public String getWKT() {
		return "PROJCS[\"WGS_1984_Web_Mercator_Auxiliary_Sphere\",GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\","
				+ "SPHEROID[\"WGS_1984\",6378137.0,298.257223563]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],"
				+ "PROJECTION[\"Mercator_Auxiliary_Sphere\"],PARAMETER[\"False_Easting\",0.0],PARAMETER[\"False_Northing\",0.0],"
				+ "PARAMETER[\"Central_Meridian\",0.0],PARAMETER[\"Standard_Parallel_1\",0.0],PARAMETER[\"Auxiliary_Sphere_Type\",0.0],"
				+ "UNIT[\"Meter\",1.0]]";
	}

	@Override
	public String getName() {
		return "WGS 84 / Pseudo-Mercator";
	}

	@Override
	public ILengthUnit getLengthUnit() {
		return LengthUnits.METER;
	}

	@Override
	public IGeographicCoordinateSystem getGeographicCoordinateSystem() {
		return SpatialReferenceRegistry.wgs84;
	}

	@Override
	public boolean isGeographicSystem() {
		// Projected rather than geographic, so coordinates are meters, matching getLengthUnit.
		return false;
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
	public int hashCode() {
		// Only the EPSG code feeds the hash, so every instance of this class hashes alike.
		return new HashCodeBuilder().append(getEPSGCode()).hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Also covers null, since instanceof is false for null.
		if (!(o instanceof ISpatialReference)) {
			return false;
		}
		// A reference of another class may compare equal whenever the registry reports it
		// compatible.
		return SpatialReferenceRegistry.isCompatible(this, (ISpatialReference) o);
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("epsgCode", getEPSGCode()).toString();
	}
}
