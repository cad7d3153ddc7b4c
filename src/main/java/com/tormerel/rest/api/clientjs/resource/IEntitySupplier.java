/*
 * Single-method supplier of an entity object, usable as a lambda.
 */
package com.tormerel.rest.api.clientjs.resource;

@FunctionalInterface
public interface IEntitySupplier {

	/**
	 * Retrieve entity object
	 */
	Object getEntity();
}
