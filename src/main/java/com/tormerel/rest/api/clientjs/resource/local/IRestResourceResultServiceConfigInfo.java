/*
 * Minimal contract for a service configuration entry, exposing only its identifier.
 */
package com.tormerel.rest.api.clientjs.resource.local;

import com.tormerel.rest.api.clientjs.resource.IRestResource;

public interface IRestResourceResultServiceConfigInfo extends IRestResource {

    String getServiceId();
}
