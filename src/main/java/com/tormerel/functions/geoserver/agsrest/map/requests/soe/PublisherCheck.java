/*
 * Asks whether the publisher setup that a request needs is available.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests.soe;

public interface PublisherCheck {

    boolean isAvailable();

}
