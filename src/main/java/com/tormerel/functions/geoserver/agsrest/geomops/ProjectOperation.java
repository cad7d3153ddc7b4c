/*
 * Reprojects point collections through a geometry server from one spatial reference to another and
 * converts the answer back to point collections. The constructor puts the input and output
 * references, the geometries, an optional transformation and its direction into one request.
 * buildRest supplies the cached communication object, and getLow converts its response into the
 * results list. Conversion problems are logged rather than thrown, so a geometry whose conversion
 * fails appears to callers as a null entry.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerProject;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.geom.Type_Request_Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProjectOperation extends AuthRestOperation {
	private final Type_Request_Project request;
	private final Collection<? extends IPointColl> inputs;
	private final List<IPointColl> results;
	private final Type_Spatial_Reference outSR;
	private CommGeometryServerProject server;

	public ProjectOperation(AgsRestMapService mapService, Type_Spatial_Reference inSR, Type_Spatial_Reference outSR, Collection<? extends IPointColl> inputs, Type_Spatial_Reference transformation, Boolean transformForward) {
		super(mapService);
		this.outSR = outSR;
		// This list is used only to describe the input in the log message written when a result is
		// invalid.
		this.inputs = new ArrayList<>(inputs);
		this.request = new Type_Request_Project();
		this.request.setInSR(inSR);
		this.request.setOutSR(outSR);
		this.request.setGeometries(buildGeometries(inputs));
		this.request.setTransformation(transformation);
		this.request.setTransformForward(transformForward);
		this.results = new ArrayList<>();
	}

	private static Type_Operation_Geometries buildGeometries(Collection<? extends IPointColl> collection) {
		Type_Operation_Geometries geometries = new Type_Operation_Geometries();
		GeometryCollector collector = GeometryCollector.create(collection);
		geometries.getGeometries().addAll(collector.getGeometries());
		// The geometry type comes from the collector's first entry and is left unset when the
		// collector reports none.
		if (!collector.getGeometryTypes().isEmpty())
			geometries.setGeometryType(collector.getGeometryTypes().get(0));
		return geometries;
	}

	@Override
	protected void prepareRetry() {
		this.server = null;
	}

	protected CommGeometryServerProject getHigh() {
		if (this.server == null)
			this.server = new CommGeometryServerProject(RequestContext.getInstance(), ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), this.request);
		return this.server;
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.ProjectGeometry;
	}

	@Override
	protected void getLow() {
		// Reads the server field directly, so buildRest must have run before this.
		reprojectGeometries(this.server.getResponseREST().getGeometries());
	}

	// Converts the response geometries; failed conversions are stored as null entries
	private void reprojectGeometries(List<Type_Geometry> collection) {
		boolean invalid = false;
		UncheckedException ex = null;
		// Each response geometry adds exactly one entry, so the results stay in the response's
		// order, and a conversion that throws adds null. For example, three geometries where the
		// second throws and the third holds an invalid coordinate give [p1, null, p3], with
		// invalid set to true and the second geometry's exception as the cause.
		for (Type_Geometry input : collection) {
			try {
				input.setSpatialReference(this.outSR);
				IPointColl p = GeometryRestUtil.toPointColl(input);
				// Once one result is found invalid, the check is skipped for the rest.
				if (!invalid)
					invalid = isInvalid(p);
				this.results.add(p);
			} catch (UncheckedException pointCollException) {
				ex = pointCollException;
				this.results.add(null);
			}
		}
		// A thrown conversion alone does not set invalid, so the message is logged only when some
		// converted geometry is invalid. ex is the last caught exception, or null if none was
		// caught.
		if (invalid)
			(new UncheckedException("geometry could not be reprojected (from wkid: " + this.request.getInSR().getWkid() + ", to wkid: " + this.request.getOutSR().getWkid() + ", input: " + this.inputs + ", output: " + this.results + ")", ex, CLIENT_ERROR_CODE.COORD_OUT_OF_DOMAIN))
					.log();
	}

	private static boolean isInvalid(IPointColl p) {
		return (p == null || p.containsInvalidCoordinate() || p instanceof PointCollInvalidPoint);
	}

	public List<IPointColl> getResults() {
		return ListCopier.copy(this.results);
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

	/**
	 * The results, as {@link #getResults()}, typed as the caller's geometry type.
	 */
	@SuppressWarnings("unchecked")
	public <P extends IPointColl> List<P> getResult() {
		return (List<P>) getResults();
	}
}
