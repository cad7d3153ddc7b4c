/*
 * Asks the server for its predefined geotransformations with an empty subrequest. Every entry in
 * any matching subresponse is wrapped as a `SynGeoTransformation` and appended to a list that
 * `getGeotransformations` returns.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Geotransformation_Predefined;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Geotransformation_Predefined;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.ArrayList;
import java.util.List;

/**
 * obtains the predefined geotransformations
 */
public class PredefinedGeotransformationRequest extends AbstractSscOperation {

	/**
	 * Only appended to and never cleared, so processing responses twice accumulates duplicates.
	 */
	private final List<GeoTransformation> predefinedGeotransformations = new ArrayList<GeoTransformation>();


	/**
	 * @param mapService	connection to the service
	 */
	public PredefinedGeotransformationRequest(final PingableRestService mapService) {
		super(mapService);
	}


	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		final Type_Subrequest_Geotransformation_Predefined geotransformationSubrequest = new Type_Subrequest_Geotransformation_Predefined();
		// The subrequest carries no parameters; the server decides which geotransformations to
		// return.
		return new Type_Subrequest_Ssc[] { geotransformationSubrequest };
	}


	@Override
	protected void processSubresponses(final List<Type_Subresponse_Ssc> responses) {
		// The list must not be null; other subresponse types are skipped, and several matching
		// subresponses all contribute their entries.
		for (int i = 0; i < responses.size(); i++) {
			final Type_Subresponse_Ssc response = responses.get(i);
			if (response instanceof Type_Subresponse_Geotransformation_Predefined) {
				final Type_Subresponse_Geotransformation_Predefined geotransformationResponse = (Type_Subresponse_Geotransformation_Predefined) response;
				GeoTransformation layer = null;
				for (final Type_Geotransformation_Syn geotransformation : geotransformationResponse.getGeotransformations()) {
					layer = new com.tormerel.functions.geoserver.agsrest.map.SynGeoTransformation(geotransformation);
					this.predefinedGeotransformations.add(layer);
				}
			}
		}
	}


	/**
	 * @return	the predefined geotransformations
	 */
	public List<GeoTransformation> getGeotransformations() {
		// Returns the internal list itself, so callers can change this request's result.
		return this.predefinedGeotransformations;
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.GeotransformationPredefined;
	}
}
