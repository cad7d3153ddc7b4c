/*
 * Marker type that joins a REST service with the default session handling.
 */
package com.tormerel.rest.session;

import com.tormerel.rest.api.IRestService;

public interface IRestServiceWithSession extends IRestService, IWithRestfulApiSession {

}
