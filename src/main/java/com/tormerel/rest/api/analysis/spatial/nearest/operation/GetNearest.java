/*
 * Runs one nearest-feature search for a project. It first adds the project to the session, then
 * finds the user query whose ext call id matches and whose layer is an AuthorizableUserLayer. From
 * that layer it builds a result query limited to count and an expanding circle search of radius
 * metres around the parsed point. The first feature found is converted into a FeatureDto.
 */
package com.tormerel.rest.api.analysis.spatial.nearest.operation;

import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.rest.api.IRestOperationOnConfiguredProject;
import com.tormerel.rest.api.analysis.spatial.nearest.dto.FeatureDto;
import com.tormerel.rest.api.analysis.spatial.nearest.dto.FeatureDtoAdapter;
import com.tormerel.rest.provider.json.GsonReader;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public class GetNearest implements IRestOperationOnConfiguredProject {

	private final String project;
	private final String geometry;
	private final String layerExtCallId;
	private final int count;
	private final int radius;
	
	public GetNearest(String project, String geometry, String layerExtCallId, int count, int radius) {
		this.project =project;
		this.geometry = geometry;
		this.layerExtCallId = layerExtCallId;
		this.count = count;
		this.radius = radius;
	}
	
	@Override
	public Optional<FeatureDto> run() {
		// Runs before any lookup, since findLayerQuery reads the group project from the session.
		this.addGroupProjectToSession(project);
		// Arguments are evaluated left to right: the layer lookup throws first if no query
		// matches. The column set comes from a second query built the same way as the one passed
		// to findNearest.
		return adaptFeature(getLayerQuery().findNearest(createQuery(), createSpatialFilter()), createQuery().getColumnSet());
	}

	private static Optional<FeatureDto> adaptFeature(Optional<FeatureGeometryProvider> feature, ColumnSet columns) {
		if (!feature.isPresent()) {
			return Optional.empty();
		}
		return Optional.of(FeatureDtoAdapter.fromGeoserverFeature(feature.get(), columns));
	}

	private MapServiceRest getLayerQuery() {
		// Optional.map yields empty when findResourceLayer returns null, so that case also ends in
		// the not-found exception; a resource of another type fails the cast.
		return (MapServiceRest) findLayerQuery().map(LayerResources::findResourceLayer).orElseThrow(layerNotFound());
	}

	private Supplier<? extends UncheckedException> layerNotFound() {
		// The exception is built only when orElseThrow needs it.
		return () -> ThrowableUtil.create(String.format("No layer query with extcallid %s configured", layerExtCallId));
	}

	private LayerResultQuery createQuery() {
		return findLayerQuery().map(createQueryFactory()).orElseThrow(layerNotFound());
	}

	private Function<? super AuthorizableUserLayer, ? extends LayerResultQuery> createQueryFactory() {
		return layer -> {
			// Results are aimed at the results display and start a new selection, with the
			// expected count taken from the request.
			final LayerResultQuery query = new LayerResultQuery(layer, ResultDisplayTarget.RESULTS, Selection_Type_List.NEW);
			query.setExpectedCount(count);
			return query;
		};
	}

	private Optional<AuthorizableUserLayer> findLayerQuery() {
		// Queries whose layer is not an AuthorizableUserLayer are skipped even if their id
		// matches; the id match ignores case, and the first match wins.
		return GroupProjectSession.requireGroupProject().getUserQueryRegistry().getQueries()
				.stream()
				.filter(query -> query.getLayer() instanceof AuthorizableUserLayer)
				.filter(query -> layerExtCallId.equalsIgnoreCase(query.getExtCallId()))
				.findFirst()
				.map(query -> (AuthorizableUserLayer)query.getLayer());
	}

	private ExpandingCircleSearch createSpatialFilter() {
		// setRadius returns the search itself, which allows the chained call.
		return new ExpandingCircleSearch(getPoint()).setRadius(getRadiusLength());
	}

	private IPointCollSinglepoint getPoint() {
		// The cast holds because parseGeometry always produces a point.
		return (IPointCollSinglepoint)GeometryRestUtil.toPointColl(parseGeometry(geometry));
	}

	private ILength getRadiusLength() {
		// The integer radius is read as metres, e.g. 250 gives a 250 m search circle.
		return Lengths.create(radius, LengthUnits.METER);
	}

	private static Type_Geometry parseGeometry(String geometry) {
		// The geometry text must be JSON for a single point; other geometry shapes are not read
		// here.
		final Type_Point point = new GsonReader<Type_Point>().readFrom(Type_Point.class, geometry);
		ensureSpatialReference(point);
		return point;
	}

	// Points without a spatial reference get the one of the current map service group
	private static void ensureSpatialReference(Type_Point point) {
		if (point.getSpatialReference() == null) {
			point.setSpatialReference(GeometryRestUtil.toSpatialReference(MapServiceGroup.fromCurrentSession().getSpatialReference()));
		}
	}
}
