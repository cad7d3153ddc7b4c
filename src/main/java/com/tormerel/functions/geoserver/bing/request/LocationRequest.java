/*
 * Builds a Bing Maps Locations query from address parts: country, administrative district,
 * locality, postal code and street line, each sent under its own parameter name. The key, XML
 * output and culture parameters are added by the superclasses.
 */
package com.tormerel.functions.geoserver.bing.request;

import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;

/**
 * a request to obtain the info details from MS Bing
 */
public class LocationRequest extends XmlRequest {

	private static final String locationsUrl = "http://dev.virtualearth.net/REST/v1/Locations";

	private static final String countryRegionParam = "countryRegion";
	private static final String adminDistrictParam = "adminDistrict";
	private static final String localityParam = "locality";
	private static final String postalCodeParam = "postalCode";
	private static final String addressLineParam = "addressLine";

	public LocationRequest(String key, String country, String district, String locality, String postal, String street) {
		super(locationsUrl, key);
		// Blank parts are skipped by XmlRequest.addParameter, so any subset of the address fields
		// can be given.
		addParameter(countryRegionParam, country);
		addParameter(adminDistrictParam, district);
		addParameter(localityParam, locality);
		addParameter(postalCodeParam, postal);
		addParameter(addressLineParam, street);
	}

	@Override
	public ConnectionConfig getConnectionConfig() {
		return ConnectionConfig.of(ConnectorType.CONNECTOR_BING, ConnectionMode.EXTERNAL_MEDIUM);
	}

}
