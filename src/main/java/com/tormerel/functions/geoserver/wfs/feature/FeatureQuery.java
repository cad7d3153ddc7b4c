/*
 * Sends a WFS GetFeature request for the first query description of a query request and returns
 * the resulting rows keyed by that description. execute picks the description, and fetchFeatures
 * builds the request from the request's selection geometry and spatial relation plus the
 * description's condition. If sending the request throws, it is rebuilt and sent again as a POST.
 * checkForError looks for an OGC service exception in the DOM response and logs it. Otherwise
 * QueryResultParser turns the response into a row iterator using the current session's spatial
 * reference.
 */
package com.tormerel.functions.geoserver.wfs.feature;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.data.iterator.DataSets;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.ogc.capabilities.CapabilitiesResponse;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcServerException;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.request.WfsOperation;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.QueryDescription;
import com.tormerel.functions.impl.querying.request.QueryRequest;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;

/**
 * Makes a "GetFeature" request to the WFS and returns a
 * {@link com.tormerel.core.data.iterator.RowIterator} for the result.
 */
public class FeatureQuery<C extends OGCConfigElement, Q extends Query2<?>> extends Holder<WfsCapabilitiesParser<C>> {

	public FeatureQuery(WfsCapabilitiesParser<C> service, QueryRequest<Q> source) {
		super(service);
		this.queries = source;
	}

	private final QueryRequest<Q> queries;

	public Map<Q, RowIterator> execute() {

		// With no query descriptions q is null, so the map holds a null key mapped to the empty
		// iterator that fetchFeatures returns for a null description.
		Q q = firstQuery();
		Map<Q, RowIterator> m = new HashMap<>();
		m.put(q, fetchFeatures(q));
		return m;
	}

	private Q firstQuery() {
		return queries.getQueryDescriptions().isEmpty() ? null : queries.getQueryDescriptions().get(0);
	}

	private RowIterator fetchFeatures(Q description) {
		if (queries == null || description == null)
			return DataSets.empty();

		IPointColl coll = queries.getSelectionGeometry();

		Condition con = description.getCondition();
		// A condition that is constantly FALSE matches nothing, so without a selection geometry no
		// request is sent.
		if (con != null && con.getConstantValue() == Boolean.FALSE && (coll == null))
			return DataSets.empty();

		Spatial_Rel_List relList = queries.getSpatialRel();

		// The spatial reference is read from the current session before the request is sent and
		// passed on to the result parser.
		ISpatialReference ref = MapServiceGroup.fromCurrentSession().getSpatialReference();

		AUrlResponse response;
		try {
			response = getService().createGetFeatureRequest(description, coll, relList).send(AUrlResponse.RESPONSE_TYPE.DOM);
		} catch (Exception e) {
			// Second attempt with POST; an exception thrown by this attempt propagates to the
			// caller.
			response = getService().createGetFeatureRequest(description, coll, relList, RequestMethod.POST)
					.send(AUrlResponse.RESPONSE_TYPE.DOM);
		}

		if (checkForError(response))
			return DataSets.empty();

		return new QueryResultParser(getService(), (DomResponse) response, description,
				ref).parseResult();
	}

	/**
	 * Throws if the response is not a DomResponse; returns true after logging when the response
	 * carries a service exception, and false otherwise.
	 */
	public boolean checkForError(AUrlResponse response) {

		if (!(response instanceof DomResponse))
			throw ThrowableUtil.wrap(
					String.format("No DOM response to the %s request: %s", getService().getRequestType().name(),
							response.getClass()),
					(Throwable) null);

		CapabilitiesResponse capabilitiesResponse = new CapabilitiesResponse((DomResponse) response,
				getService().getIdentifier());
		OgcServerException serviceException = capabilitiesResponse.getServiceException();
		if (serviceException == null) {// all good
			return false;
		}
		logFailure(serviceException);
		return true;
	}

	/**
	 * Logs that the service has responded with an exception.
	 *
	 * @param ex - the exception from the service.
	 */
	private static void logFailure(OgcServerException ex) {

		// The level check skips building the message when WARN is disabled.
		if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
			Logs.GEOSERVER.warn(
					String.format("WFS request %s failed: %s", WfsOperation.GET_FEATURE.value(), ex));
		}
	}

}
