package com.tormerel.functions.impl.portal.identity;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Holds a url together with a name; the name is never null.
 */
public class ClientCredentials
{
    private String url;
    /**
     * The name starts as "" and setName turns null into "", so getName never returns null.
     */
    private String name = "";

    public ClientCredentials ( final String url )
    {
        this.url = url;
    }

    public static ClientCredentials empty ( )
    {
        // The url is null here.
        return new ClientCredentials ( null );
    }

    public String getUrl ( )
    {
        return this.url;
    }

    /**
     * The id of the folder, which is the value given at construction, as {@link #getUrl()}.
     */
    public String getId ( )
    {
        return getUrl ( );
    }

    public String getName ( )
    {
        return this.name;
    }

    public void setName ( final String name )
    {
        this.name = ( null == name ) ? "" : name;
    }

    @Override
    public String toString ( )
    {
        return ReflectionToStringBuilder.toString ( this, ToStringStyle.SHORT_PREFIX_STYLE );
    }
}
