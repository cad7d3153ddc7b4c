/*
 * Asks a geometry server for the lengths of a list of point collections and keeps the returned
 * values. The constructor fills one request bean from the inputs. buildRest hands the base class a
 * lazily built communication object, and getLow then reads the lengths from its REST response.
 * prepareRetry discards that object so that a retry builds a new one. getLow reads the server
 * field directly, so buildRest must have run before it.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerLengths;
import com.tormerel.comm.beans.geom.Type_Request_Lengths;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

public class LengthsOperation extends AuthRestOperation {
	private CommGeometryServerLengths server = null;
	private Type_Request_Lengths request = new Type_Request_Lengths();
	private List<Double> lengths;

	public LengthsOperation(AgsRestMapService mapService, List<IPointColl> inputs, Measurement_Type_List calculationType) {
		super(mapService);
		GeometryCollector collector = GeometryCollector.create(inputs);
		collector.checkSameType();
		this.request.getPolylines().addAll(collector.getGeometries());
		// The request's spatial reference is the first entry the collector reports, taken after
		// checkSameType has been called on the inputs.
		this.request.setSr(collector.getSpatialReferences().get(0));
		this.request.setCalculationType(calculationType.value());
	}

	@Override
	protected void prepareRetry() {
		this.server = null;
	}

	protected CommGeometryServerLengths getHigh() {
		if (this.server == null)
			this.server = new CommGeometryServerLengths(RequestContext.getInstance(), ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), this.request);
		return this.server;
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.Lengths;
	}

	@Override
	protected void getLow() {
		this.lengths = this.server.getResponseREST().getLengths();
	}

	public List<Double> getLengths2() {
		return this.lengths;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

	/**
	 * The lengths, as {@link #getLengths2()}.
	 */
	public List<Double> getResult() {
		return getLengths2();
	}
}
