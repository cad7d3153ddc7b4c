/*
 * Merges a list of point collections into a single geometry through a geometry server. The
 * constructor builds the union request from the inputs' geometries, the first reported type and
 * the first spatial reference. buildRest supplies the cached communication object, and getLow
 * converts the returned geometry into the result. prepareRetry drops that object so that a retry
 * builds it again with a fresh token.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerUnion;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.geom.Type_Request_Union;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

public class UnionOperation extends AuthRestOperation {
	private CommGeometryServerUnion server = null;
	private Type_Request_Union request = new Type_Request_Union();
	private IPointColl result;

	public UnionOperation(AgsRestMapService geoServerRestFunction, List<IPointColl> inputs) {
		super(geoServerRestFunction);
		GeometryCollector collection = GeometryCollector.create(inputs);
		collection.checkSameType();
		Type_Operation_Geometries geometries = new Type_Operation_Geometries();
		// The type sent is the first one the collector reports, taken after checkSameType has run.
		geometries.getGeometries().addAll(collection.getGeometries());
		geometries.setGeometryType(collection.getGeometryTypes().get(0));
		this.request.setGeometries(geometries);
		this.request.setSr(collection.getSpatialReferences().get(0));
	}

	@Override
	protected void prepareRetry() {
		this.server = null;
	}

	protected CommGeometryServerUnion getHigh() {
		if (this.server == null)
			this.server = new CommGeometryServerUnion(RequestContext.getInstance(), ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), this.request);
		return this.server;
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.Union;
	}

	@Override
	protected void getLow() {
		// Reads the server field directly, so buildRest must have run first, and the result stays
		// null until this method runs.
		this.result = GeometryRestUtil.toPointColl(this.server.getResponseREST().getGeometry());
	}

	public IPointColl getResult() {
		return this.result;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}
}
