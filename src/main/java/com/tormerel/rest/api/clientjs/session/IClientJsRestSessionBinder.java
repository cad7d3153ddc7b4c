package com.tormerel.rest.api.clientjs.session;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;

import javax.ws.rs.core.MultivaluedMap;

/**
 * Binds requests of the REST client API to a valid session.
 */
public interface IClientJsRestSessionBinder
{
//#  ==============================================================================================
//#      COMPILE TIME CONSTANT
//#  ==============================================================================================
//#  ==============================================================================================
//#      ATTRIBUTES
//#  ==============================================================================================
//#  ==============================================================================================
//#      CONSTRUCTORS, INITIALIZATION RELATED
//#  ==============================================================================================
//#  ==============================================================================================
//#      PUBLIC API METHODS
//#  ==============================================================================================
    
    /**
     * @throws OperationFailedException thrown if anything goes wrong while trying to bind user to a valid session
     */
    public AuthorizedUser bindSessionOrThrowException(final EndpointHttpContext pEndpointContext,
            final MultivaluedMap<String, String> pRawParams) throws OperationFailedException;
    
    /**
     * @return name of the session ID parameter
     */
    public String getSessionIdParamName();
    
    /**
     * @return name of the JSESSIONID parameter
     */
    public String getJSessionIdParamName();
    
//#  ==============================================================================================
//#      INHERITED METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      HELPER METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      PACKAGE SPECIFIC INTERFACE
//#  ==============================================================================================
//#  ==============================================================================================
//#      STATIC, TEMPLATE
//#  ==============================================================================================
//#  ==============================================================================================
//#      SUB-CLASSES
//#  ==============================================================================================
}
