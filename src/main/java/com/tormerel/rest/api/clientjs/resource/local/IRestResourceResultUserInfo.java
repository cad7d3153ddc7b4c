/*
 * Minimal contract for a user entry attached to a service, exposing only its user id.
 */
package com.tormerel.rest.api.clientjs.resource.local;

import com.tormerel.rest.api.clientjs.resource.IRestResource;

public interface IRestResourceResultUserInfo extends IRestResource {
    String getUserId();
}
