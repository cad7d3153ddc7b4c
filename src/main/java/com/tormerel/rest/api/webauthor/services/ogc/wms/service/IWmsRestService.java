/*
 * Contract for the WMS availability check that WmsResource calls. The result carries any failure
 * as an exception, and timeoutSec counts seconds.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wms.service;

import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;

public interface IWmsRestService extends IRestService {

	IServiceCheckResult checkService(String url, String userAgent,
			String referer, PasswordCredentials credentials, long timeoutSec);

}
