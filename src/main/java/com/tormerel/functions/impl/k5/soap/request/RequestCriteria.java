package com.tormerel.functions.impl.k5.soap.request;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ObjectFactory;

/**
 * A contract implemented by classes that mean to collect search
 * criteria values to send them as a request to a SOAP service.
 */
public interface RequestCriteria {

    /**
     * Builds matching, service-specific request object based on
     * values contained by this instance.
     */
    Object buildRequest(ObjectFactory factory);

    /**
     * Reveals the private state this instance stores to the
     * client code. E.g. suitable when printing debug information.
     */
    String toDebugString();
}
