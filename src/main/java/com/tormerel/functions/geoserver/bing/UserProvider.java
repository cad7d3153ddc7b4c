package com.tormerel.functions.geoserver.bing;

import com.google.inject.ImplementedBy;
import com.tormerel.core.util.UncheckedException;

/**
 * Checks the Bing Maps key a Bing service is configured with.
 */
@ImplementedBy(BingServiceManager.class)
public interface UserProvider {

	/**
	 * The error the key was rejected with, or null if Bing accepts it.
	 */
	UncheckedException authenticate(String token);
}
