/*
 * Wraps a Bing Locations XML answer, with a chosen authentication code and resource list, in a
 * response built by the URL response factory for the BING_REST type, then reads its resources.
 * With valid credentials, the single location's name, coordinates and postal code are checked.
 * With invalid credentials, building the response succeeds, but reading the resources throws a
 * BingException carrying the authentication failure code.
 */
package com.tormerel.core.util.net.urlcommunicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.functions.geoserver.bing.request.BingException;
import com.tormerel.functions.geoserver.bing.request.LocationResponse;
import com.tormerel.functions.geoserver.bing.rest.Location;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The Bing address search: the XML answer of the Bing Locations API, taken in by the URL
 * communicator for a Bing request, becomes the LocationResponse the geocoder reads (XmlRequest
 * casts to it); a refused key is reported when the locations are read.
 */
class BingLocationResponseTest {

	/**
	 * Only the authentication code and the resources vary between tests; the status code,
	 * description and estimated total stay fixed in the surrounding XML.
	 */
	private static AUrlResponse receive(String authentication, String resources) throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<Response xmlns=\"http://schemas.microsoft.com/search/local/ws/rest/v1\">"
				+ "<StatusCode>200</StatusCode><StatusDescription>OK</StatusDescription>"
				+ "<AuthenticationResultCode>" + authentication + "</AuthenticationResultCode>"
				+ "<ResourceSets><ResourceSet><EstimatedTotal>1</EstimatedTotal><Resources>" + resources + "</Resources></ResourceSet></ResourceSets>"
				+ "</Response>";
		byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
		// The answer is built as a received HTTP 200 of XML type, and the body is supplied lazily
		// as its UTF-8 bytes. The casts in the tests rely on this factory type yielding a
		// LocationResponse.
		return UrlResponseFactory.create(AUrlResponse.RESPONSE_TYPE.BING_REST).build(HttpResponseCode.OK, null, () -> bytes, null, MimeType.APP_XML);
	}

	@Test
	void locationsAnswerIsReadAsLocations() throws Exception {
		AUrlResponse response = receive("ValidCredentials", "<Location><Name>Hauptplatz 1, 8010 Graz, Austria</Name>"
				+ "<Point><Latitude>47.0707</Latitude><Longitude>15.4385</Longitude></Point>"
				+ "<EntityType>Address</EntityType>"
				+ "<Address><AddressLine>Hauptplatz 1</AddressLine><CountryRegion>Austria</CountryRegion><Locality>Graz</Locality><PostalCode>8010</PostalCode></Address>"
				+ "<Confidence>High</Confidence></Location>");

		List<?> resources = ((LocationResponse) response).getResources();
		assertEquals(1, resources.size());
		Location location = (Location) resources.get(0);
		assertEquals("Hauptplatz 1, 8010 Graz, Austria", location.getName());
		// The coordinates come from parsed text, so they are compared as doubles with a tolerance
		// of 1e-9.
		assertEquals(47.0707, location.getPoint().getLatitude(), 1e-9);
		assertEquals(15.4385, location.getPoint().getLongitude(), 1e-9);
		assertEquals("8010", location.getAddress().getPostalCode());
	}

	@Test
	void refusedKeyIsReportedAsFailedAuthentication() throws Exception {
		// An empty resource list is enough here: creating the response does not fail on the
		// refused key, and the error appears only once getResources is called.
		LocationResponse response = (LocationResponse) receive("InvalidCredentials", "");

		BingException e = assertThrows(BingException.class, response::getResources);
		assertTrue(e.isCode(LOG_ERROR_CODE.BING_AUTHENTICATION_FAILED), e.getMessage());
	}
}
