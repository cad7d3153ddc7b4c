package com.tormerel.functions.geoserver.agsrest.map.statistics;

/**
 * Contract for statistics operations driven by an identifier, polled with isReady and started with
 * performRequest.
 */
public interface StatisticsHandler {

	/**
	 * Sets an identifier for the performed query.
	 */
	public void setIdentifier(Long identifier);

	/**
	 * Returns true if the operation is ready with its results.
	 */
	public boolean isReady();

	/**
	 * Performs the request.
	 */
	public void performRequest();
}
