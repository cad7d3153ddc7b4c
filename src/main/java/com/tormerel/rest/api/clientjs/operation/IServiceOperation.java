/*
 * Contract for a REST service operation: execute builds the response, and the defaults declare an
 * operation stateful with no result cache.
 */
package com.tormerel.rest.api.clientjs.operation;

import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;

import java.util.Optional;

import javax.ws.rs.core.Response;

/**
 * Main interface exposing core service request efforts.
 *
 */
@FunctionalInterface
public interface IServiceOperation {

    Response execute() throws OperationFailedException;

    /**
     * Returning true makes AServiceOperation skip session binding and user TOC injection.
     */
    default boolean isStateless() {
        return false;
    }

    /**
     * By default nothing is cached, so the given resource is returned unchanged.
     */
    default IRestResourceResult addResourceCached(final IRestResourceResult restResource) {
        return restResource;
    }

    default Optional<IRestResourceResult> getResourceCached() {
        return Optional.empty();
    }
}
