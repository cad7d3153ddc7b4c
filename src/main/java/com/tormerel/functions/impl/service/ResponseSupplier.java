/*
 * A single method that runs a request and returns its response, so requests can be passed around
 * as functions.
 */
package com.tormerel.functions.impl.service;

@FunctionalInterface
public interface ResponseSupplier {

    Response2 execute();
}
