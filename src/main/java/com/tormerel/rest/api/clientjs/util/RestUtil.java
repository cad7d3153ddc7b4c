/*
 * Shared helpers of the REST client API: parameter names and service paths, parameter parsing and
 * merging, and the conversion of failures into JAX-RS responses. Failures go through
 * processOperationFailed or processException into one of four build methods. Each build method
 * wraps a FaultDto in a RestResourceFaultDto, logs it through LogUtil.logFailed, and returns
 * JsonUtil's pretty JSON as the body with the matching HTTP status. Parameter maps built here are
 * immutable, and removeParameters leaves its input untouched.
 */
package com.tormerel.rest.api.clientjs.util;

import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionException;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ERestContextTypeDto;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.dto.FaultDto;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.resource.RestResourceFaultDto;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Optional;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Validate;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.glassfish.jersey.internal.util.collection.ImmutableMultivaluedMap;

public final class RestUtil
{
//#  ==============================================================================================
//#      COMPILE TIME CONSTANT
//#  ==============================================================================================
    /** the security token parameter expected in the REST api */
    public static final String PARAMETER_SECURITY_ACCESS_TOKEN = "access_token";
    public static final String PARAMETER_SECURITY_NONCE = "nonce";
    /** 
     * the security token parameter expected in the REST api
     * */
    public static final String PARAMETER_SECURITY_TOKEN = "token";
    /** the subsession ID parameter expected in the REST api */
    public static final String PARAMETER_SESSION_ID = "sessionId";
    
    /**
     * The lowercase query key that the session binder uses as the gate for the cookie-based
     * websession lookup; it is distinct from the cookie name JSESSIONID.
     */
    public final static String PARAMETER_JSESSION_ID = "jsessionid";

    /**
     * EndpointHttpContext.getBaseUri cuts at the literal /rest rather than at this constant, so
     * the two only agree while both say rest.
     */
    public static final String REST_SERVICE_ROOT_PATH = "rest";
    /**
     * The service paths come from the ERestContextTypeDto contexts and are evaluated once, when
     * the class is initialized.
     */
    public static final String REST_SERVICE_PROJECT_PATH = ERestContextTypeDto.SERVICE_PROJECT.getContext();
    public static final String REST_SERVICE_USER_PATH = ERestContextTypeDto.SERVICE_USER.getContext();
    public static final String REST_SERVICE_UTILITIES_PATH = ERestContextTypeDto.SERVICE_UTIL.getContext();
    
//#  ==============================================================================================
//#      ATTRIBUTES
//#  ==============================================================================================

//#  ==============================================================================================
//#      CONSTRUCTORS, INITIALIZATION RELATED
//#  ==============================================================================================
    private RestUtil()
    {
    }

//#  ==============================================================================================
//#      PUBLIC API METHODS
//#  ==============================================================================================
    /**
     * Returns the query parameters of the request; if there are none, the parameters are parsed from the decoded
     * request path.
     * 
     * @param pInfo the read only context which gives access to the raw parameters
     * @throws OperationFailedException
     */
    public static MultivaluedMap<String, String> parseGetParameters(final UriInfo pInfo)
            throws OperationFailedException
    {
        // Validate.notNull throws NullPointerException for a null pInfo. Non-empty query
        // parameters are returned as the framework gave them; only an empty query falls back to
        // parsing the path.
        Validate.notNull(pInfo);
        final MultivaluedMap<String, String> queryParameters = pInfo.getQueryParameters();
        if (!queryParameters.isEmpty())
        {
            return queryParameters;
        }
        
        return new ImmutableMultivaluedMap<>(parseRawQueryParameters(pInfo));
    }

    /**
     * @return an immutable map holding the GET parameters and, if present, the form parameters
     * @throws OperationFailedException
     */
    public static MultivaluedMap<String, String> parseGetAndPostParams(final UriInfo pInfo,
            final Optional<MultivaluedMap<String, String>> pForm) throws OperationFailedException
    {
        // Both arguments must be non-null, and a missing form is passed as an empty Optional.
        Validate.notNull(pInfo);
        Validate.notNull(pForm);
        final MultivaluedHashMap<String, String> ret = new MultivaluedHashMap<>();
        // GET values go in first and form values are appended after them, so a key in both keeps
        // every value. For example, a=1 in the query and a=2 in the form give a -> [1, 2].
        parseGetParameters(pInfo).entrySet().forEach(entry -> ret.addAll(entry.getKey(), entry.getValue()));
        if (pForm.isPresent())
        {
            pForm.get().entrySet().forEach(entry -> ret.addAll(entry.getKey(), entry.getValue()));
        }
        return new ImmutableMultivaluedMap<>(ret);
    }
    
    /**
     * Returns a copy of the parameters without the given keys, or the parameters themselves if no keys are given.
     */
    public static MultivaluedMap<String, String> removeParameters(final MultivaluedMap<String, String> pParams,
            final String... pKeys)
    {
        // optimization
        if (ArrayUtils.isEmpty(pKeys))
        {
            // With no keys, or a null array, the same map instance comes back rather than a copy.
            return pParams;
        }
        
        // Keys are removed from a new map filled from pParams, so the caller's map keeps the
        // security tokens. Keys that are absent are simply ignored.
        final MultivaluedMap<String, String> result = new MultivaluedHashMap<>();
        result.putAll(pParams);
        
        for (String eachKey : pKeys)
        {
            result.remove(eachKey);
        }
        
        return result;
    }
    
//#  ==============================================================================================
//#      INHERITED METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      HELPER METHODS
//#  ==============================================================================================
    public static Response processBadRequestEndpointAsWarning()
    {
        return buildBadRequestResponse(ESeverity.WARN, "Endpoint URL invalid.");
    }
    
    public static Response processBadRequestProjectIdAsWarning()
    {
        return buildBadRequestResponse(ESeverity.WARN, "Project ID missing.");
    }
    
    public static Response processNotFoundEndpointAsWarning(final String pPath)
    {
        return buildNotFoundResponse(ESeverity.WARN, "Endpoint not found :: " + pPath);
    }
    
    public static Response processOperationFailed(final OperationFailedException pException)
    {
        // Each of E400, E403, E404 and E500 maps to its response with the exception's severity and
        // details. Any other code reaches the AssertionError below.
        switch (pException.getCode())
        {
        case E400:
            return buildBadRequestResponse(pException.getSeverity(), pException.getDetails());
        case E403:
            return buildForbiddenResponse(pException.getSeverity(), pException.getDetails());
        case E404:
            return buildNotFoundResponse(pException.getSeverity(), pException.getDetails());
        case E500:
            return buildInternalErrorResponse(pException.getSeverity(), pException.getDetails());
        default:
            break;
        }
        
        throw new AssertionError(String.format("unsupported fault code for OperationFailedException: '%s'", pException
                .getCode()));
    }
    
    public static Response processException(final Exception pException)
    {
        // Both checks give the same DEBUG-level 403. That covers an UncheckedException with code
        // OBJECT_NO_MORE_IN_CACHE, a subsession or websession exception, or code
        // ATTRIBUTE_NOT_IN_SESSION. Every other exception, checked or not, becomes a 500 logged at
        // ERROR with its message as details.
        if (pException instanceof UncheckedException)
        {
            final UncheckedException unchecked = (UncheckedException) pException;
            if (isClientErrorCode(unchecked))
            {
                return buildForbiddenResponse(ESeverity.DEBUG, pException.getMessage());
            }
            
            if (isIgnorableException(unchecked))
            {
                return buildForbiddenResponse(ESeverity.DEBUG, pException.getMessage());
            }
        }
        // else: unknown case, log as error
        return buildInternalErrorResponse(ESeverity.ERROR, pException.getMessage());
    }
    
    /**
     * Checks whether the exception signals an object that is no more in the cache.
     */
    private static boolean isClientErrorCode(final UncheckedException pException)
    {
        return pException.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE);
    }

    private static boolean isIgnorableException(final UncheckedException pException)
    {
        return pException instanceof SubsessionException || pException instanceof WebsessionException
                || pException.isCode(LOG_ERROR_CODE.ATTRIBUTE_NOT_IN_SESSION);
    }
    
    /**
     * Same steps as the other three builders, which differ only in fault code and HTTP status. The
     * fault has a null id, is logged by LogUtil.logFailed at the given severity, and is serialized
     * pretty-printed as the response body.
     */
    private static Response buildBadRequestResponse(final ESeverity pSeverity, final String pDetails)
    {
        final FaultDto fault = new FaultDto(null, pSeverity, EFaultCode.E400, pDetails);
        final RestResourceFaultDto response = new RestResourceFaultDto(fault);

        LogUtil.logFailed(response, fault);
        return Response.status(Response.Status.BAD_REQUEST).entity(JsonUtil.toJsonPretty(response)).build();
    }
    
    private static Response buildForbiddenResponse(final ESeverity pSeverity, final String pDetails)
    {
        final FaultDto fault = new FaultDto(null, pSeverity, EFaultCode.E403,
                pDetails);
        final RestResourceFaultDto response = new RestResourceFaultDto(fault);
        
        LogUtil.logFailed(response, fault);
        return Response.status(Response.Status.FORBIDDEN).entity(JsonUtil.toJsonPretty(response)).build();
    }
    
    private static Response buildNotFoundResponse(final ESeverity pSeverity, final String pDetails)
    {
        final FaultDto fault = new FaultDto(null, pSeverity, EFaultCode.E404,
                pDetails);
        final RestResourceFaultDto response = new RestResourceFaultDto(fault);
        
        LogUtil.logFailed(response, fault);
        return Response.status(Response.Status.NOT_FOUND).entity(JsonUtil.toJsonPretty(response)).build();
    }
    
    private static Response buildInternalErrorResponse(final ESeverity pSeverity, final String pDetails)
    {
        final FaultDto fault = new FaultDto(null, pSeverity, EFaultCode.E500,
                pDetails);
        final RestResourceFaultDto response = new RestResourceFaultDto(fault);
        
        LogUtil.logFailed(response, fault);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(JsonUtil.toJsonPretty(response)).build();
    }

    /**
     * Parses the parameters from the URL-decoded request path using {@link URLEncodedUtils}.
     * 
     * @throws OperationFailedException
     */
    private static MultivaluedMap<String, String> parseRawQueryParameters(final UriInfo pInfo)
            throws OperationFailedException
    {
        try
        {
            final MultivaluedMap<String, String> result = new MultivaluedHashMap<>();
            // The path is URL-decoded and read as a URI, and URLEncodedUtils splits that URI's
            // query part into pairs. Example: a decoded path of items?a=1&a=2 gives a -> [1, 2],
            // and a path without a query gives an empty map.
            final String rawQuery = URLDecoder.decode(pInfo.getPath(), "UTF-8");
            // A decoded path that is not a valid URI, such as one containing a space, raises
            // URISyntaxException here.
            final List<NameValuePair> decodedParams = URLEncodedUtils.parse(new URI(rawQuery), "UTF-8");
            for (NameValuePair eachParam : decodedParams)
            {
                // Repeated names accumulate their values in order of appearance.
                result.add(eachParam.getName(), eachParam.getValue());
            }
            
            return result;
        }
        catch (final UnsupportedEncodingException | URISyntaxException pEx)
        {
            // The cause is passed to ErrorUtil.handleThrowable, and the caller receives an
            // OperationFailedException with ERROR severity and code E500.
            ErrorUtil.handleThrowable(pEx);
            throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E500);
        }
    }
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
