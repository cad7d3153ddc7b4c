/*
 * Builds a feature-query request for a map service from layer descriptions, a query geometry, a
 * map context and an optional pixel buffer. The setters chain and store their inputs. build()
 * first checks that layers, geometry and map context are set, and otherwise logs an error and
 * returns an empty request. It widens the geometry by the pixel buffer, converted to map units
 * through the scale of the map context or the print display. It then fills per-layer where clauses
 * and output fields, geometry and spatial references, return flags, and, when any layer enables
 * generalization, an offset and precision taken from the display's maximum scale.
 */
package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.comm.beans.esri.Enum_Spatial_Relationship;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.feat.Type_Layer_Definition;
import com.tormerel.comm.beans.feat.Type_Request_Query_Service;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.querying.DisplayResolution;
import com.tormerel.functions.impl.querying.QueryDefinition;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class QueryRequestBuilder {

	private List<QueryDescription> layers;
	private IPointColl geometry;
	private CenteredPolygon mapContext;
	/**
	 * Buffer around the query geometry in display dots; null or zero means no buffer, and it is
	 * not one of the required arguments.
	 */
	private Integer pixelBuffer;

	public QueryRequestBuilder setLayers(List<QueryDescription> layers) {
		this.layers = layers;
		return this;
	}

	public QueryRequestBuilder setGeometry(IPointColl geometry) {
		this.geometry = geometry;
		return this;
	}

	public QueryRequestBuilder setMapContext(CenteredPolygon mapContext) {
		this.mapContext = mapContext;
		return this;
	}

	public QueryRequestBuilder setPixelBuffer(Integer pixelBuffer) {
		this.pixelBuffer = pixelBuffer;
		return this;
	}

	public Type_Request_Query_Service build() {
		if (!hasRequiredArguments()) {
			return emptyRequest();
		}

		final Type_Request_Query_Service request = new Type_Request_Query_Service();
		// Computed once so that the geometry and its geometry type below describe the same
		// buffered shape.
		final IPointColl bufferedPoints = getBufferedPoints();

		// layer entries
		request.getLayerDefs().addAll(buildLayerDefinitions());

		// geometry
		request.setGeometry(toGeometry(bufferedPoints));
		request.setGeometryType(GeometryRestUtil.geometryType(bufferedPoints));
		// Read back from the converted geometry, which carries the session spatial reference when
		// the points had none.
		request.setInSR(request.getGeometry().getSpatialReference());
		request.setOutSR(GeometryRestUtil.toSpatialReference(MapServiceGroup.fromCurrentSession().getSpatialReference()));
		request.setSpatialRel(Enum_Spatial_Relationship.ESRI_SPATIAL_REL_INTERSECTS);

		// return-flags
		request.setReturnGeometry(Boolean.TRUE);
		request.setReturnIdsOnly(Boolean.FALSE);
		request.setReturnCountOnly(Boolean.FALSE);
		request.setReturnM(Boolean.FALSE);
		// Z values are asked for only if at least one layer is persisted.
		request.setReturnZ(layers.stream().anyMatch(QueryDefinition::isPersisted));

		// restrict result based on display-scaling
		if (layers.stream().anyMatch(queryDescription -> queryDescription.getGeometryGeneralization().isEnabled())) {
			final DisplayManager displayManager = PrintDisplayHolder.getDisplay();
			final DisplayResolution calculatedResolution = DisplayResolution.create(MapServiceGroup.fromCurrentSession().getSpatialReference(), displayManager.getDisplayMaxScale());

			// With no resolution, offset and precision stay unset and geometries come back
			// ungeneralized.
			if (calculatedResolution != null) {
				request.setMaxAllowableOffset(calculatedResolution.getUnitsPerDot());
				request.setGeometryPrecision(calculatedResolution.getDecimals());
			}

		}

		return request;
	}

	/**
	 * Points without their own spatial reference are stamped with the session's map reference
	 * before conversion.
	 */
	private static Type_Geometry toGeometry(final IPointColl points) {
		ISpatialReference spatialReference = points.getSpatialReference();
		if (spatialReference == null) {
			spatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
		}
		return GeometryRestUtil.toGeometry(spatialReference, points);
	}

	/**
	 * Example: 0.25 map units per dot and pixelBuffer 4 give a margin of 1.0. A distance below
	 * 1e-6 leaves the geometry unchanged; this covers the 0.0 returned when no scale is known, and
	 * any negative pixelBuffer.
	 */
	private IPointColl getBufferedPoints() {
		if (pixelBuffer == null || pixelBuffer == 0) {
			return geometry;
		}
		final double bufferDistance = computeUnitsPerDot() * pixelBuffer;
		if (bufferDistance < 1.0e-6) {
			return geometry;
		} else {
			return PointColl.getMarginPointColl(geometry, bufferDistance, RequestContext.getInstance());
		}
	}

	/**
	 * Scale, length unit and resolution come as one set from the map context when its center has a
	 * scale, otherwise all three from the print display; with no scale in either, 0.0 is returned
	 * and buffering is skipped.
	 */
	private double computeUnitsPerDot() {
		Double termScale = null;
		final DisplayManager termDisplay = PrintDisplayHolder.getDisplay();
		ILengthUnit lengthUnit = null;
		IResolution rds = null;

		if (mapContext != null) {
			termScale = mapContext.getCenter() == null ? null : mapContext.getCenter().getScale();
			lengthUnit = mapContext.getLengthUnit();
			rds = mapContext.getResolution();
		}

		if (termScale == null) {
			termScale = termDisplay.getCenter() == null ? null : termDisplay.getCenter().getScale();
			lengthUnit = termDisplay.getLengthUnit();
			rds = termDisplay.getResolution();
		}

		if (termScale == null) {
			return 0.0;
		} else {
			return UnitUtil.getUnitsPerDot(
					rds,
					lengthUnit,
					termScale
					);
		}
	}

	/**
	 * One definition per description, in list order; the layer id is parsed from the data-source
	 * identifier, so a non-numeric identifier throws NumberFormatException.
	 */
	private List<Type_Layer_Definition> buildLayerDefinitions() {
		List<Type_Layer_Definition> result = new ArrayList<>();

		for (QueryDescription queryDescription : this.layers) {
			Type_Layer_Definition restLayerDefinition = new Type_Layer_Definition();

			restLayerDefinition.setLayerId(Integer.parseInt(queryDescription.getDataSource().getIdentifier()));
			if (queryDescription.getCondition() != null) {
				restLayerDefinition.setWhere(queryDescription.getCondition().toString(queryDescription.getDataSource().getSqlSyntax()));
			} else {
				// Without a condition, the alwaysTrue constant condition is sent, so the request
				// always carries a where clause.
				restLayerDefinition.setWhere(CompConstant.alwaysTrue().toString(queryDescription.getDataSource().getSqlSyntax()));
			}
			// Comma-joined names of columns that are neither calculated nor binary; the string is
			// empty if none remain.
			restLayerDefinition.setOutFields(queryDescription.getQueryResult().getColumns().stream()
					.filter(c -> !c.isCalculated())
					.filter(c -> c.getGenericType() != EGenericType.BINARY)
					.map(ConfigurableColumn::getName)
					.collect(Collectors.joining(","))
					);

			result.add(restLayerDefinition);
		}

		return result;
	}

	private boolean hasRequiredArguments() {
		if (this.layers == null || this.geometry == null || this.mapContext == null) {
			Logs.GEOSERVER.error("None of required arguments must be null!");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * A request with no fields set, returned when required inputs are missing.
	 */
	public static Type_Request_Query_Service emptyRequest() {
		return new Type_Request_Query_Service();
	}

}
