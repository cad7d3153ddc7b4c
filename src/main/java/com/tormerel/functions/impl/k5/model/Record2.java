package com.tormerel.functions.impl.k5.model;

/**
 * A configured query of the service: the requests name it by its id.
 */
public interface Record2 {

    /**
     * @return the id of the query
     */
    int getId();
}
