package com.tormerel.functions.impl.k5.config;

import com.tormerel.functions.impl.k5.model.AddressRecord;

import java.util.Objects;

/**
 * A join field of a query: the GIS field and the service field joined to it.
 */
public class JoinFieldConfig implements AddressRecord {
    private final String gisFieldName;
    private final String serviceFieldName;

    public JoinFieldConfig(final String gisFieldName, final String serviceFieldName) {
        this.gisFieldName = gisFieldName;
        this.serviceFieldName = serviceFieldName;
    }

    /**
     * @return the name of the GIS field
     */
    @Override
    public String getGisFieldName() {
        return gisFieldName;
    }

    /**
     * @return the name of the service field
     */
    @Override
    public String getServiceFieldName() {
        return serviceFieldName;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof JoinFieldConfig)) {
            return false;
        }
        final JoinFieldConfig other = (JoinFieldConfig) o;
        return Objects.equals(gisFieldName, other.gisFieldName) && Objects.equals(serviceFieldName, other.serviceFieldName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gisFieldName, serviceFieldName);
    }

    @Override
    public String toString() {
        return "JoinField[" + gisFieldName + " = " + serviceFieldName + "]";
    }
}
