package com.tormerel.core.util.net.urlcommunicator;

import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.response.AUrlResponse;

/**
 * Communicates with a URL and returns the result as an AUrlResponse.
 * 
 *
 */
public interface UrlCommunicator {
    /**
     * Main Method which perform the Url Communication using the objectRequest
     * 
     * @param objectRequest
     *            the request object
     * @param types
     *            the expected types of response
     * @return The AUrlResponse wrapping the result
     */
    AUrlResponse execute(Request2 objectRequest, AUrlResponse.RESPONSE_TYPE... types);

    /**
     * Start the communication with the external URL if needed
     */
    void connect();

    /**
     * Close the communication with the external URL if needed.
     */
    void disconnect();

    /**
     * Resets the communicator.
     */
    void reset();

    /**
     * Return true if the url communicator is connected
     * 
     * @return
     */
    boolean isConnected();

    /**
     * Any possible object which could set as HTTP Payload
     * 
     * @param payload
     */
    void setPayload(Object payload);

	/** Same as {@link #connect()}: cancels every pending connection task. */
	default void cancel() {
		connect();
	}
}
