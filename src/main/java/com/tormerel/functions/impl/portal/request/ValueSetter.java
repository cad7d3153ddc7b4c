package com.tormerel.functions.impl.portal.request;

import com.tormerel.functions.impl.service.ResponseSupplier;

/**
 * Used by concrete request implementations to get set the required value in order to create and send the request.
 *
 * @param <T> type of parameter
 */
public interface ValueSetter<T> extends ResponseSupplier {

    /**
     * The value must be set before the request builds its parameters or URL; implementations keep
     * only the last value set.
     */
    void setValue(T value);

}
