/*
 * Collects an extract request, an optional query selection and a projection-list flag, then build
 * turns them into one of three ExtractContext sources. A selection with records yields a query
 * source. Otherwise the request's selection geometry is parsed in the session's spatial reference
 * and becomes a rectangle or polygon source. Every branch reads the request's projection id, so
 * withClient must be called before build, and findProjection resolves that id against the list the
 * flag picks. The static converters turn geometry into the request beans the sources write.
 */
package com.tormerel.functions.impl.extract2;

import com.tormerel.comm.beans.extract.COORD;
import com.tormerel.comm.beans.extract.EXTENT;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTRACT_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.extract.ExtractContext;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.EDimension;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollPolygon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public
class ExtractSourceBuilder {
	/**
	 * Distance by which the envelope of a geometry that is not two-dimensional is grown before it
	 * is turned into a polygon.
	 */
	private static final double EXPAND_DISTANCE = .01;
	private GET_EXTRACT_Client extractClient;
	private SelectionContainer<AbstractRecordItem<AbstractQueryResult>> resultSource;
	private boolean useAltProjections;

	public
	ExtractSourceBuilder withClient(GET_EXTRACT_Client client) {
		this.extractClient = client;
		return this;
	}
	
	public
	ExtractSourceBuilder withResults(SelectionContainer<AbstractRecordItem<AbstractQueryResult>> results) {
		this.resultSource = results;
		return this;
	}
	public
	ExtractSourceBuilder withAltProjections(boolean altProjection) {
		this.useAltProjections = altProjection;
		return this;
	}

	public
	ExtractContext build() {
		// A null or empty selection falls through to the geometry branch, which then needs the
		// request's selection geometry.
		return hasResults()?
				newQuerySource():
				newGeometrySource();
	}

	private
	boolean hasResults() {
		return this.resultSource != null &&
			   this.resultSource.hasRecords();
	}
	/**
	 * CREATE EXTRACT FROM QUERY RESULTS
	 */
	private
	QueryExtractSource newQuerySource() {
		return new QueryExtractSource(resultSource, findProjection(extractClient.getId_Projection()));
	}
	/**
	 * CREATE EXTRACT BASED ON GEOMETRY (RECTANGLE/POLYGON)
	 */
	private
	ExtractContext newGeometrySource() {
		ISpatialReference reference = MapServiceGroup.fromCurrentSession().getSpatialReference();
		GEOMETRY geometry = extractClient.getSELECTION().getGEOMETRY();
		Geometry_Type_List gtype = geometry.getType();
		// Any type other than RECTANGLE or POLYGON reaches the throw below.
		if (gtype.equals( Geometry_Type_List.RECTANGLE))
			return 	 newRectangleSource	(parseGeometry(geometry,reference));
		if (gtype.equals( Geometry_Type_List.POLYGON))
			return 		 newPolygonSource	(parseGeometry(geometry,reference));
		throw UncheckedException.ni("inconsistent extract request: unexpected geometry type ("+gtype+")");
	}
	private static
	IPointColl parseGeometry(GEOMETRY geom, ISpatialReference reference) {
		IPointColl geometry = PointColl.parseCommGeometry(geom,reference,RequestContext.getInstance());
		// Two-dimensional geometries pass through unchanged; any other dimension is replaced by
		// the polygon of its envelope after expansion by EXPAND_DISTANCE.
		return geometry.getDimension()==EDimension.TWO_DIMENSION? 
				geometry: 
				bufferEnvelope(geometry);
	}

	private static
	IPointColl bufferEnvelope(IPointColl geometry) {
		EnvelopeSyn env = geometry.getEnvelope();
		env.expandByDistance(EXPAND_DISTANCE);
		return PointCollPolygon.fromEnvelope(env);
	}

	private
	RectangleExtractSource newRectangleSource(IPointColl geom) {
		// A rectangle source keeps only the envelope of the parsed geometry, so the shape's own
		// vertices are dropped.
		return new RectangleExtractSource(geom.getEnvelope(), findProjection(extractClient.getId_Projection()));
	}

	private
	ExtractContext newPolygonSource(IPointColl geom) {
		// A parsed two-dimensional geometry is used as is, so it must already be a polygon to pass
		// this check.
		if (geom instanceof IPointCollPolygon)
			return new PolygonExtractSource((IPointCollPolygon) geom, findProjection(extractClient.getId_Projection()));
		throw UncheckedException.ni("inconsistent extract request: requested type is POLYGON but geometry is not");
	}

	/**
	 * RETURNS PROJECTION TRANSFORMATION MATCHING THE GIVEN PROJECTION ID
	 */
	protected 
	Optional<ProjectionTransformation> findProjection(String search){
		// A blank id means no projection, and the id "trtooprj" also yields none without
		// searching. Otherwise the first projection in the list whose configured id equals the
		// search is returned, or empty when none match.
		if (StringUtils.isBlank(search))
			return Optional.empty();
		if (!search.equals( "trtooprj"))
			for (ProjectionTransformation it:listProjections())
				if (it.getConfig().getId_Projection().equals(search))
					return Optional.of(it);
		return Optional.empty();
	}
	private
	List<ProjectionTransformation> listProjections(){
		// The flag chooses between the resolver's alternative projections and its extract
		// projection list.
		if (useAltProjections)
			return MapServiceGroup.fromCurrentSession().getResolver().getAltProjections();
		return MapServiceGroup.fromCurrentSession().getResolver().getExtractProjectionList();
	}
	
	protected static
	List<COORD> toCoords(IPointColl geometry) {
		List<COORD> coords = new ArrayList<>();
		Iterator<ICoordinate> coll = geometry.getPointCollIterator();
		// Coordinates are copied in the iterator's order, so a polygon's vertex order carries into
		// the request.
		while (coll.hasNext())
			coords.add(toCoord(coll.next()));
		return coords;
	}

	protected static
	COORD toCoord(ICoordinate<Double> coordinate) {
		COORD coord = new COORD();
		coord.setX(coordinate.getX());
		coord.setY(coordinate.getY());
		return coord;
	}

	protected static
	EXTENT toExtent(EnvelopeSyn env) {
		EXTENT extent = new EXTENT();
		// A null envelope still yields an EXTENT object, just with no bounds set here.
		if (env!=null) {
			extent.setXmin(env.getMin().getX());
			extent.setYmin(env.getMin().getY());
			extent.setXmax(env.getMax().getX());
			extent.setYmax(env.getMax().getY()); }
		return extent;
	}

}
