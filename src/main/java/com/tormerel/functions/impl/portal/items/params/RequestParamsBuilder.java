/*
 * Builds the parameter list that portal requests share. withContext stores a PortalSession, and
 * toParams then fills a fresh ParameterList with that session's token followed by the format
 * "json". withContext has to be called first, because toParams reads the token through the stored
 * session. Each toParams call returns a new list, so earlier lists are not changed by later calls.
 */
package com.tormerel.functions.impl.portal.items.params;

import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.functions.impl.portal.PortalSession;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * {@code RequestParamsBuilder} builds the parameters common to portal requests (token and format).
 * <strong>Not Thread-safe!</strong>.
 * 
 */
public class RequestParamsBuilder
{
    private static final String FORMAT_JSON = "json";

    private PortalSession context;

    public RequestParamsBuilder withContext ( final PortalSession context )
    {
        // A null session fails here, at once, instead of failing later inside toParams.
        Validate.notNull ( context, "Context argument must not be null!" );

        this.context = context;
        // Returning this lets withContext be chained straight into toParams.
        return this;
    }

    public ParameterList toParams ( )
    {
        final ParameterList params = new ParameterList ( );
        addTokenParam ( params );
        addFormatParam ( params );
        return params;
    }

    private void addTokenParam ( final ParameterList params )
    {
        // For an anonymous session the token is an empty string, and it is added unchanged,
        // without being skipped.
        params.addParameter ( SearchParameter.TOKEN, this.context.getToken ( ) );
    }

    private static void addFormatParam ( final ParameterList params )
    {
        params.addParameter ( SearchParameter.FORMAT, FORMAT_JSON );
    }

    @Override
    public String toString ( )
    {
        return ReflectionToStringBuilder.toString ( this, ToStringStyle.SHORT_PREFIX_STYLE );
    }
}
