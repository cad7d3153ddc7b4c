/*
 * Parses a locator's JSON answer into the spatial reference id of its geometries and a list of
 * candidate objects, which the geolocator thread reads after running the request. A problem with
 * the spatial reference is tolerated, but any other parsing failure ends construction with an
 * unchecked exception.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.esri.arcgis.server.json.JSONArray;
import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GeolocatorResponse extends AUrlResponse
{

    private static final String CANDIDATES_KEY = "candidates";
    private static final String SPATIAL_REFERENCE_KEY = "spatialReference";
    private static final String WKID_KEY = "wkid";

    private final ArrayList<JSONObject> candidates;
    private final int wkid;
    public GeolocatorResponse(HttpResponseCode statusCode, String geolocatorRequestAnswer) {
        super(statusCode);
        try {
            JSONObject jsonFile = new JSONObject(geolocatorRequestAnswer);

            // 4326 is kept when spatialReference is absent or its wkid cannot be read; that
            // failure is only logged, so the response never fails because of it.
            int epsg = 4326;
		    try {
		        JSONObject spatialReference = jsonFile.getJSONObject(SPATIAL_REFERENCE_KEY);
		        if (spatialReference != null) {
		            epsg = spatialReference.getInt(WKID_KEY);
		        }
		    } catch (Throwable t) {
		        ThrowableUtil.wrapWithCode("Failed to read the geolocator"
		        		+ " spatial reference", t, LOG_ERROR_CODE.FAILOVER).log();
		    }

            this.wkid = epsg;

            this.candidates = new ArrayList<>();
            JSONArray candidatesJS = jsonFile.optJSONArray(CANDIDATES_KEY);
	        if (candidatesJS == null) {
	            // without a candidates collection the response itself is the single candidate
	            candidates.add(jsonFile);
	        } else {
		        // Entries that are not JSON objects are skipped, so the list may be shorter than
		        // the array.
		        for (int i = 0; i < candidatesJS.length(); i++) {
		            JSONObject candidate = candidatesJS.optJSONObject(i);
		            if (candidate != null) {
		                candidates.add(candidate);
		            }
		        }
	        }

        } catch(Throwable t){
        	// Any other failure, such as text that is not JSON, is rethrown wrapped with
        	// JSON_REQUEST_FAILED.
        	throw ThrowableUtil.wrapWithCode("The JSON Parsing of the geolocator response failed", t,
        			LOG_ERROR_CODE.JSON_REQUEST_FAILED);
        }
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.LOCATOR;
    }

	/**
	 * Returns the list itself, not a copy.
	 */
	List<JSONObject> getCandidates() {
        return candidates;
    }
    /**
     * @return the wkid (well-known id) of returned geometries
     */
    int getWkid() {
        return wkid;
    }

	@Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        // Only the spatial reference id is printed; the candidates are left out.
        builder.append("epsg", wkid);

        return builder.toString();
    }

}
