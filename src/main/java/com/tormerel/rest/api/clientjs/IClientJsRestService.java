/*
 * Declares two JAX-RS listing calls: one for all projects, one by project id.
 */
package com.tormerel.rest.api.clientjs;

import com.tormerel.rest.api.IRestService;

import javax.ws.rs.core.Response;

public interface IClientJsRestService
	extends IRestService {

	Response serviceList();

	Response serviceList(
		String reqProjectId
	);
}
