/*
 * Enumerates fault codes, each constant named after an HTTP status and paired with a short reason
 * phrase.
 */
package com.tormerel.rest.api.clientjs.dto;

public enum EFaultCode
{

    /** 400 */
    E400("Bad Request"),
    /** 403 */
    E403("Forbidden"),
    /** 404 */
    E404("Not Found"),
    /** 500 */
    E500("Server Error");

    EFaultCode(String message)
    {
        this.message = message;
    }

    /**
     * Returns the constant's name, e.g. E404, because toString is not overridden.
     */
    public String getCode()
    {
        return this.toString();
    }

    public String getMessage()
    {
        return message;
    }

    private final String message;

}
