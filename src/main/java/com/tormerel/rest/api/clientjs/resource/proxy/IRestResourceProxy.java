/*
 * Contract for a proxy result, exposing only the URL it was configured with.
 */
package com.tormerel.rest.api.clientjs.resource.proxy;

import com.tormerel.rest.api.clientjs.resource.IRestResource;

public interface IRestResourceProxy extends IRestResource {
    String getUrlConfigured();
}
