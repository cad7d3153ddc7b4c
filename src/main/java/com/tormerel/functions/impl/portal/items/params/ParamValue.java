/*
 * Converts a value into the string sent as a request parameter.
 */
package com.tormerel.functions.impl.portal.items.params;

public interface ParamValue
{
    public String toParamValue ( );
}
