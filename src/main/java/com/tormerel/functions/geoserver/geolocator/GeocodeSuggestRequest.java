/*
 * Builds a geocode-suggest REST request against a geolocator endpoint and gathers the returned
 * suggestions. The constructors only store the query inputs. buildRest delegates to getHigh, which
 * lazily creates one CommGeocodeSuggest from the endpoint identifier, those inputs and a token
 * from findToken, and reuses it until prepareRetry clears it. getLow then appends that
 * communication's response suggestions to the list returned by getSuggestions.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeocodeSuggest;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Suggestion;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSuggestRequest extends AuthRestOperation
{
	private final String text;
	private final Type_Point location;
	private final Double distance;
	private final String countryCode;
	private final Type_Envelope searchExtent;
	private CommGeocodeSuggest comm;
	/**
	 * Only appended to, never cleared, so a retried or repeated run adds to earlier entries.
	 */
	private List<Type_Suggestion> suggestions = new ArrayList<Type_Suggestion>();

	public GeocodeSuggestRequest(GeolocatorService2 connection, String text, String countryCode, Type_Envelope searchExtent)
	{
		// The short form passes no location, and the distance is null with it.
		this(connection, text, null, null, countryCode, searchExtent);
	}

	public GeocodeSuggestRequest(GeolocatorService2 connection, String text, Type_Point location, Double distance, String countryCode,
			Type_Envelope searchExtent)
	{
		super(connection);
		this.text = text;
		this.location = location;
		this.distance = distance;
		this.countryCode = countryCode;
		this.searchExtent = searchExtent;
	}

	@Override
	protected void prepareRetry()
	{
		// Dropping the cached communication makes the next getHigh rebuild it, which calls
		// findToken again for the retry.
		comm = null;
	}

	protected CommGeocodeSuggest getHigh()
	{
		// The null check makes repeated buildRest calls share one communication object between
		// retries.
		if (comm == null)
			comm = new CommGeocodeSuggest(RequestContext.getInstance(), ((GeolocatorEndpoint) getConnection()).buildIdentifier(), text, location,
					distance, countryCode, searchExtent, findToken());
		return comm;
	}

	@Override
	protected RestOperation2 isInclusive()
	{
		return RestOperation2.GeocodeSuggest;
	}

	/**
	 * @return the suggestions collected from all responses so far
	 */
	public List<Type_Suggestion> getSuggestions()
	{
		return suggestions;
	}

	@Override
	protected void getLow()
	{
		// Needs comm to have been built by buildRest first, otherwise comm is null here.
		suggestions.addAll(comm.getResponseREST().getSuggestions());
	}

	@Override
	protected ACommRest buildRest()
	{
		return getHigh();
	}
}
