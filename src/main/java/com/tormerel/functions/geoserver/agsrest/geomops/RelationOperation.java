/*
 * Sends two lists of point collections to a geometry server to evaluate a spatial relation between
 * them, and keeps the whole response. Each list is gathered and type-checked on its own and
 * becomes one side of the request, with the relation and its parameter added. buildRest and getLow
 * both go through getHigh. getHigh builds the communication object once, until prepareRetry clears
 * it.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerRelation;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.geom.Enum_Relation;
import com.tormerel.comm.beans.geom.Type_Request_Relation;
import com.tormerel.comm.beans.geom.Type_Response_Relation;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

public class RelationOperation extends AuthRestOperation {
	private CommGeometryServerRelation server;
	private Type_Request_Relation request = new Type_Request_Relation();
	private Type_Response_Relation response;

	/**
	 * Accepts any PingableRestService, but getHigh casts getConnection() to
	 * GeometryRestEndpointFactory, so the connection must be of that type or a ClassCastException
	 * follows.
	 */
	public RelationOperation(PingableRestService mapService, List<IPointColl> inputs1, List<IPointColl> inputs2, Enum_Relation relation, String relationParam) {
		super(mapService);
		GeometryCollector collection = GeometryCollector.create(inputs1);
		collection.checkSameType();
		Type_Operation_Geometries geometries1 = new Type_Operation_Geometries();
		// Each side's geometry type is the first type reported by that side's own collector.
		geometries1.setGeometryType(collection.getGeometryTypes().get(0));
		List<Type_Geometry> list1 = geometries1.getGeometries();
		for (Type_Geometry geometry : collection.getGeometries())
			list1.add(geometry);
		this.request.setGeometries1(geometries1);
		GeometryCollector collection2 = GeometryCollector.create(inputs2);
		collection2.checkSameType();
		Type_Operation_Geometries geometries2 = new Type_Operation_Geometries();
		geometries2.setGeometryType(collection2.getGeometryTypes().get(0));
		List<Type_Geometry> list2 = geometries2.getGeometries();
		for (Type_Geometry geometry : collection2.getGeometries())
			list2.add(geometry);
		this.request.setGeometries2(geometries2);
		this.request.setRelation(relation);
		this.request.setRelationParam(relationParam);
		// Only the first list's first spatial reference is sent, and the second list's references
		// are not used.
		this.request.setSr(collection.getSpatialReferences().get(0));
	}

	@Override
	protected void prepareRetry() {
		this.server = null;
	}

	protected CommGeometryServerRelation getHigh() {
		if (this.server == null)
			this.server = new CommGeometryServerRelation(RequestContext.getInstance(), ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), this.request);
		return this.server;
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.Relation;
	}

	@Override
	protected void getLow() {
		// This goes through getHigh rather than the field, so a cleared server field is rebuilt
		// here instead of being dereferenced as null.
		this.response = getHigh().getResponseREST();
	}

	public Type_Response_Relation getResponse() {
		return this.response;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

	/**
	 * The response, as {@link #getResponse()}.
	 */
	public Type_Response_Relation getResult() {
		return getResponse();
	}
}
