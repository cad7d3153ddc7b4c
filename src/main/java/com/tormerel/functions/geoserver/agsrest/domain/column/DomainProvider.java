/*
 * Declares one accessor for a provider's range domains, typed only as Object.
 */
package com.tormerel.functions.geoserver.agsrest.domain.column;

/**
 * DomainProvider.
 */
public interface DomainProvider {

    Object getRangeDomains();
}
