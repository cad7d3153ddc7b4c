/*
 * Exposes a pair of field names, one on the GIS side and one on the service side.
 */
package com.tormerel.functions.impl.k5.model;

public interface AddressRecord {
    String getGisFieldName();

    String getServiceFieldName();
}
