package com.tormerel.functions.impl.lookup.config;

/**
 * Represents a singular item of a lookup.
 */
public interface LookupItem {

    /**
     * @return the lookup definition which defines this lookup item
     */
    public LookupDefinition getDefinition();

    /**
     * @return true if the client is set to use the table+column consistency checks
     */
    public boolean isCheckConsistency();

    /**
     * @return the lookup item identifier
     */
    public String getKey();

    /**
     * @return the displayed label/value of the lookup item
     */
    public String getLabel();

}
