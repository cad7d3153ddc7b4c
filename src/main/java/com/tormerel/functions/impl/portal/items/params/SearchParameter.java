/*
 * Names the portal request parameters, and each constant carries the wire name given to its
 * constructor: FORMAT is sent as "f" and QUERY as "q". The constants fill the
 * IParameterDescription contract with fixed answers, and none of them allows a postfix.
 */
package com.tormerel.functions.impl.portal.items.params;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.http.servlet.ParamType;

/// CLOVER:OFF
public enum SearchParameter implements IParameterDescription<SearchParameter>
{
/**
     * Request Parameters
     */
    TOKEN ( "token" ),
    FORMAT ( "f" ),
/**
     * Create Parameters
     */
    TITLE ( "title" ),
    DESCRIPTION ( "description" ),
    TYPE ( "type" ),
    TAGS ( "tags" ),
    SNIPPET ( "snippet" ),
    FOLDER_ID ( "folderId" ),
/**
     * Search Parameters
     */
    EXTENT ( "extent" ),
    SPATIAL_REFERENCE ( "spatialReference" ),
    TEXT ( "text" ),
    QUERY ( "q" ),
    NUM ( "num" );

    private final String paramName;

    private SearchParameter ( final String paramName )
    {
        this.paramName = paramName;
    }

    /**
     * Every parameter is typed as a string, and only the token is masked.
     */
    @Override
    public ParamType getType ( )
    {
        return ParamType.STRING;
    }

    @Override
    public String getName ( )
    {
        return this.paramName;
    }

    @Override
    public final boolean isPostfixAllowed ( )
    {
        return false;
    }

    @Override
    public boolean shouldBeMasked ( )
    {
        // An identity comparison is enough here, because each enum constant is a single instance.
        return this == TOKEN;
    }

    @Override
    public String toString ( )
    {
        // Returning the wire name means that TOKEN prints as "token" and FORMAT prints as "f", not
        // as the constant names.
        return getName ( );
    }
}
/// CLOVER:ON
