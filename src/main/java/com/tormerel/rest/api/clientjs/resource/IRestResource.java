package com.tormerel.rest.api.clientjs.resource;

/**
 * Marker resource
 */
public interface IRestResource {


}
