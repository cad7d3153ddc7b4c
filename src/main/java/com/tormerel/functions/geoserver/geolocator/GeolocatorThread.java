/*
 * Runs one locator request on its own thread and turns the returned locations into geocode
 * features for the given geolocator. It counts down the shared latch when done, whether the
 * request succeeded or failed. A failure is stored rather than thrown, and getResults rethrows it,
 * so the waiting caller should read results or the error only after the latch has been counted
 * down. Both answer forms are accepted: the locations array, and the single-location form of 10.05
 * locators, which also sets the service version.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.esri.arcgis.server.json.JSONArray;
import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.thread.AThread;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.functions.geoserver.geolocator2.GeocodeFeature;
import com.tormerel.functions.geoserver.geolocator2.Geolocator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class GeolocatorThread  extends AThread{
	private final CountDownLatch latch;
    private final GeolocatorRequest request;
    private final TimedAction log;
    private final ArrayList<GeocodeFeature> results;
    private final Geolocator listener;
    private int wkid;
    private UncheckedException error;
    
    /**
     * The request and all its fixed parameters are built here, so the URL and parameters are
     * settled before the thread runs.
     */
    public GeolocatorThread(CountDownLatch latch, TimedAction log, Geolocator listener,String url, ArrayList<NvParameter> nvParams){
        super("Geolocator request "+url);
        this.latch = latch;
        this.log = log;
        this.request = new GeolocatorRequest(url, nvParams);
        this.results = new ArrayList<>();
        this.listener = listener;
    }


	@Override
	public void execute(){
		UncheckedException clearReccommended = null;
		try{
			// The cast relies on the request producing a GeolocatorResponse; any other type ends
			// in the outer catch.
			final GeolocatorResponse response = (GeolocatorResponse) request.execute();
			wkid = response.getWkid();
			log.addMessage("Received a response from "+request.getUrlWorker());
            final List<JSONObject> candidates = response.getCandidates();

            if (!candidates.isEmpty()) {
                // Only the first candidate is checked for a locations array, and each entry of
                // that array becomes one feature.
                JSONArray locations = candidates.get(0).optJSONArray("locations");
                if (locations != null) {
                    for (int i = 0; i < locations.length(); i++) {
                        addCandidate(locations.optJSONObject(i));
                    }
                } else {
                    JSONObject errorJson = candidates.get(0).optJSONObject("error");
                    if (errorJson != null) {
                    	// INVALID_URL stays the reason unless the error's code maps to an HTTP
                    	// response code that carries its own client error code. A failure while
                    	// reading the code or message is only logged.
                    	CLIENT_ERROR_CODE reason = CLIENT_ERROR_CODE.INVALID_URL;
                        String message = null;
                        try {
                            message = errorJson.optString("message");
                            HttpResponseCode httpError = HttpResponseCode.fromCode(
                            		errorJson.optInt("code"));
                            if (httpError != null) {
                                reason = (CLIENT_ERROR_CODE) httpError.getErrorCode().orElseGet(() -> CLIENT_ERROR_CODE.INVALID_URL);
                            }
                        } catch (Throwable ex) {
                            ThrowableUtil.wrapWithCode(null, ex, LOG_ERROR_CODE.FAILOVER).log();
                        }
                        String tail = "Locator request failed: "
                      				+ request.getUrlWorker();
                        if (message != null) {
                            tail += UncheckedException.CAUSED_BY + message;
                        }
                        // The error is stored, not thrown, so processing still reaches the 10.05
                        // check below.
                        error = ThrowableUtil.wrapWithCode(tail, null, reason);
                    }
                    // candidates carrying a single location mark a 10.05 locator
                    if (candidates.get(0).optJSONObject("location") != null) {
                        listener.getService().setVersion(LocatorStatus._10_05);
                        // In this form every candidate is itself a location, so all of them become
                        // features.
                        for (JSONObject location : candidates) {
                            addCandidate(location);
                        }
                    }
                }
            }
		}catch (Throwable t)
        {
            // Any failure, including one while parsing, replaces the stored error.
            error = ThrowableUtil.wrap("Locator request failed: "
            				+ request.getUrlWorker(), t);
        }
        finally {
            // A stored error is logged, and its message is added to the timed action, which is
            // then set to info level.
            if (error != null) {
                error.log();
                log.addMessage(error.getMessage());
                log.setInfoLevel();
            }
            listener.getService().setError(clearReccommended);
            // Counting down in finally keeps the waiting caller from blocking forever when the
            // request fails.
            this.latch.countDown();
        }
	}

    private void addCandidate(JSONObject candidateJson) {
        results.add(new GeocodeFeature(candidateJson, listener));
    }

	
	/**
	 * A stored error is thrown instead of returning results, so features added before the error
	 * was found are not returned.
	 */
	public ArrayList<GeocodeFeature> getResults() {
        if (error != null) {
            throw error;
        } else {
            return results;
        }
    }
    /**
     * @return the wkid (well-known id) of returned geometries
     */
    public int getWkid() {
        return wkid;
    }

}
