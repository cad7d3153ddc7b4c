/*
 * Builds a FeatureDto from a feature found by a geoserver query. It copies the identifier,
 * converts the feature geometry to a 2D point, and adds one attribute for each column of the given
 * column set.
 */
package com.tormerel.rest.api.analysis.spatial.nearest.dto;

import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

public class FeatureDtoAdapter {

	private FeatureDtoAdapter() {}
	
	public static FeatureDto fromGeoserverFeature(FeatureGeometryProvider feature, ColumnSet columns) {
		final FeatureDto dto = new FeatureDto();
		dto.setId(feature.getIdentifier());
		copyGeometry(feature, dto);
		copyAttributes(feature, columns, dto);
		return dto;
	}

	private static void copyGeometry(FeatureGeometryProvider feature, FeatureDto dto) {
		// The cast accepts only single-point geometries; any other geometry throws
		// ClassCastException here.
		dto.setGeometry(toPoint((IPointCollSinglepoint)feature.getFeatureGeometry()));
	}
	
	private static void copyAttributes(FeatureGeometryProvider feature, ColumnSet columns, FeatureDto dto) {
		// Each column name becomes an attribute key, so a later column with the same name
		// overwrites an earlier value.
		columns.getColumns()
				.stream()
				.forEach(column -> dto.addAttribute(column.getName(), feature.getAttributeValue(column)));
	}

	private static Type_Point toPoint(IPointCollSinglepoint singlepoint) {
		final Type_Point point = new Type_Point();
		// Only X and Y are copied; hasZ is set to false and no spatial reference is set on the
		// point.
		point.setX(singlepoint.getCoordinate().getX());
		point.setY(singlepoint.getCoordinate().getY());
		point.setHasZ(false);
		return point;
	}
}
