package com.tormerel.rest.api;

/**
 * A marker interface for RESTful APIs.
 *
 */
public interface IRestService {
	
}
