/*
 * Binds an incoming REST call to a subsession and a web session, then returns the user that
 * SessionUsers reports as current. A JWT read from the security-token or access-token parameter
 * supplies the subsession ID through its "subsessionId" claim; without that claim, the session-ID
 * query parameter is used. The web session comes from the registry entry tracking that subsession,
 * else from the jsessionid parameter, else from the JSESSIONID cookie. Once both are resolved, the
 * registry binds the request and then the subsession, and the request log context is filled even
 * if subsession binding throws. If either lookup finds nothing, a 403 OperationFailedException is
 * thrown carrying a request description without the tokens.
 */
package com.tormerel.rest.api.clientjs.session;

import static com.tormerel.rest.api.clientjs.util.RestUtil.PARAMETER_JSESSION_ID;
import static com.tormerel.rest.api.clientjs.util.RestUtil.PARAMETER_SECURITY_ACCESS_TOKEN;
import static com.tormerel.rest.api.clientjs.util.RestUtil.PARAMETER_SECURITY_TOKEN;
import static com.tormerel.rest.api.clientjs.util.RestUtil.PARAMETER_SESSION_ID;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.rest.aaa.jwt.IJwtProvider;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.util.RestUtil;

import io.jsonwebtoken.Claims;

import java.util.List;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * One shared instance serves all requests, so per-request data travels only through parameters and
 * locals; the two fields are final and set once in the constructor.
 */
@Singleton
public class ClientJsRestSessionBinderImpl implements IClientJsRestSessionBinder
{
//#  ==============================================================================================
//#      COMPILE TIME CONSTANT
//#  ==============================================================================================
    private final static String JSESSIONID_COOKIE_NAME = "JSESSIONID";
//#  ==============================================================================================
//#      ATTRIBUTES
//#  ==============================================================================================
    private final IJwtProvider jwtProvider;
    
    /**
     * Used for two things: scanning tracked web sessions to find the one owning a subsession, and
     * binding the request and subsession once resolved.
     */
    private final WebsessionRegistry webSessionService;

//#  ==============================================================================================
//#      CONSTRUCTORS, INITIALIZATION RELATED
//#  ==============================================================================================
    @Inject
    public ClientJsRestSessionBinderImpl(IJwtProvider jwtProvider, WebsessionRegistry webSessionService)
    {
        this.jwtProvider = jwtProvider;
        this.webSessionService = webSessionService;
    }
//#  ==============================================================================================
//#      PUBLIC API METHODS
//#  ==============================================================================================
    @Override
    public AuthorizedUser bindSessionOrThrowException(final EndpointHttpContext pEndpointContext,
            final MultivaluedMap<String, String> pParams) throws OperationFailedException
    {
        // The JWT is parsed first because its claims decide the subsession and later supply the
        // subject for the log context.
        final Optional<Claims> jwtOpt = extractJwtOptional(pParams);
        final Optional<SessionKey> subSessionKeyOpt = resolveSubSession(jwtOpt, pParams);
        if (!subSessionKeyOpt.isPresent())
        {
            // A missing subsession fails at once with a 403 before any web session lookup is
            // attempted.
            throw new OperationFailedException(ESeverity.DEBUG, EFaultCode.E403,
                    "weboffice session required :: request infos:\n" + describeRequest(pEndpointContext, pParams));
        }
        final Optional<SessionScope> webSessionOptional = resolveWebSession(pParams, subSessionKeyOpt.get(),
                pEndpointContext);
        if (!webSessionOptional.isPresent())
        {
            throw new OperationFailedException(ESeverity.DEBUG, EFaultCode.E403,
                    "websession required :: request infos:\n" + describeRequest(pEndpointContext, pParams));
        }
        // The same wrapper, holding the resolved scope and the raw request, is passed to both bind
        // calls and to the log context.
        final RestEndpointHttpRequest request = new RestEndpointHttpRequest(webSessionOptional.get(),
                pEndpointContext.getRequest());
        
        // The request is bound to the registry before the subsession is bound to it.
        webSessionService.bindRequest(request);
        try
        {
            webSessionService.getSubsessionService().bindSubsession(request, subSessionKeyOpt.get());
        }
        finally
        {
            // Placed in finally so the log context gets the subject and remote address even when
            // bindSubsession throws; the subject is null when no JWT was sent.
            RequestLogContext.populateRequestContext(request, extractSubject(jwtOpt),
                    pEndpointContext.getRequest().getRemoteAddr());
        }
        
        // The user is not built here; it is read from SessionUsers after the binding steps above.
        return SessionUsers.getCurrent();
    }
    
    /**
     * @return name of the session ID parameter
     */
    @Override
    public String getSessionIdParamName()
    {
        return PARAMETER_SESSION_ID;
    }
    
    /**
     * Returns the cookie name "JSESSIONID", not the PARAMETER_JSESSION_ID query parameter name.
     */
    @Override
    public String getJSessionIdParamName()
    {
        return JSESSIONID_COOKIE_NAME;
    }
//#  ==============================================================================================
//#      INHERITED METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      HELPER METHODS
//#  ==============================================================================================
    
    /**
     * <p>
     * Tries to retrieve subsession from JWT
     * </p>
     * 
     * <p>
     * If the JWT carries no subsession ID, tries to retrieve sessionId from query param
     * </p>
     */
    private static Optional<SessionKey> resolveSubSession(final Optional<Claims> pJwtOpt,
            final MultivaluedMap<String, String> pQueryParams)
    {
        if (pJwtOpt.isPresent())
        {
            // Only a null claim falls back to the query parameter; any other value, even a blank
            // string, is used. String.valueOf turns a numeric claim 42 into the ID "42".
            final Object subSessionIdOpt = pJwtOpt.get().get("subsessionId");
            if (subSessionIdOpt != null)
            {
                return Optional.ofNullable(String.valueOf(subSessionIdOpt)).map(SessionFactory::createSessionWithId);
            }
            // else: no subsession in jwt :: continue with fallback behavior
        }
        // else: no jwt :: continue with fallback behavior
        
        return findSubSessionFromParams(pQueryParams);
    }

    private Optional<SessionScope> resolveWebSession(final MultivaluedMap<String, String> pQueryParams, 
            final SessionKey pSubSessionId, final EndpointHttpContext pRequestContext)
    {
        /*
         * If the subsession ID is found in the session tracking, its websession is used.
         * Otherwise the jsessionid parameter is used, and the cookie header only when that parameter is absent.
        */
        final Optional<WebSession> knownWebsessionOptional = webSessionService.getWebsessions().stream() 
            .filter(s -> s.getSubsessionId().equals(pSubSessionId)).findFirst();
        // A tracked match takes precedence over anything the client sends in parameters or
        // cookies.
        if (knownWebsessionOptional.isPresent())
        {
            // If the matched session has a null scope this yields empty, and the caller then
            // throws 403 without trying the parameter or cookie fallbacks.
            return Optional.ofNullable(knownWebsessionOptional.get().getScope());
        }
        // else: no session tracking matching --> continue with fallback behavior
        
        final Optional<SessionScope> result = findWebSessionFromJSessionParam(pQueryParams);
        if (result.isPresent())
        {
            return result;
        }
        
        // Reached only when the jsessionid parameter is missing or blank.
        return findWebSessionFromHeaders(pRequestContext);
    }
    
    private Optional<Claims> extractJwtOptional(final MultivaluedMap<String, String> pParams)
    {
        // The security-token parameter wins; the access-token parameter is read only when the
        // first is missing or blank.
        String jwt = pParams.getFirst(PARAMETER_SECURITY_TOKEN);
        if (StringUtils.isBlank(jwt))
        {
            jwt = pParams.getFirst(PARAMETER_SECURITY_ACCESS_TOKEN);
        }
        if (StringUtils.isNotBlank(jwt))
        {
            // Any failure to parse or verify the token is left to the provider and propagates to
            // the caller.
            final Claims body = jwtProvider.parseJwt(jwt).getBody();
            return Optional.of(body);
        }
        // else: jwt not defined
        return Optional.empty();
    }
    
    //#  ==============================================================================================
//#      PACKAGE SPECIFIC INTERFACE
//#  ==============================================================================================
//#  ==============================================================================================
//#      STATIC, TEMPLATE
//#  ==============================================================================================
    static Optional<SessionKey> findSubSessionFromParams(final MultivaluedMap<String, String> pQueryParams)
    {
        // Null, empty, or blank-first-value inputs give empty; when the parameter repeats, only
        // its first value is used.
        if (pQueryParams == null || pQueryParams.isEmpty() || StringUtils.isBlank(pQueryParams.getFirst(PARAMETER_SESSION_ID)))
        {
            return Optional.empty();
        }
        return Optional.ofNullable(pQueryParams.getFirst(PARAMETER_SESSION_ID)).map(SessionFactory::createSessionWithId);
    }

    static Optional<SessionScope> findWebSessionFromJSessionParam(final MultivaluedMap<String, String> pQueryParams)
    {
        // Same rules as findSubSessionFromParams, but the value is turned into a web session scope
        // via WebsessionIdFactory.
        if (pQueryParams == null || pQueryParams.isEmpty() || StringUtils.isBlank(pQueryParams.getFirst(PARAMETER_JSESSION_ID)))
        {
            return Optional.empty();
        }
        return Optional.ofNullable(pQueryParams.getFirst(PARAMETER_JSESSION_ID)).map(WebsessionIdFactory::fromString);
    }

    private static Optional<SessionScope> findWebSessionFromHeaders(final EndpointHttpContext pRequestContext)
    {
        // A missing context or header holder means no cookie can be read, so the result is empty
        // rather than an exception.
        if ((pRequestContext == null) || (pRequestContext.getHeaders() == null))
        {
            return Optional.empty();
        }
        // The header is looked up under the key "cookie"; the list may be null, which
        // parseJSessionIdCookie treats as empty.
        final List<String> cookieHeader = pRequestContext.getHeaders().getRequestHeaders().get("cookie");
        
        return parseJSessionIdCookie(cookieHeader);
    }
    
    static Optional<SessionScope> parseJSessionIdCookie(List<String> pCookieHeader)
    {
        if (CollectionUtils.isEmpty(pCookieHeader))
        {
            return Optional.empty();
        }

        // Only the first cookie header value is read. StringUtils.split treats ';' and ' ' each as
        // separators and drops empty tokens, so "a=1; JSESSIONID=AB12" gives ["a=1",
        // "JSESSIONID=AB12"].
        final String[] cookieParams = StringUtils.split(pCookieHeader.get(0), "; ");
        for (String currentParam : cookieParams)
        {
            // matches() requires the whole token to fit, and the value must be ASCII letters or
            // digits only, so "JSESSIONID=ab.node1" is skipped; the first matching token wins.
            final Matcher matcher = Pattern.compile(JSESSIONID_COOKIE_NAME + "=([0-9a-zA-Z]+)").matcher(currentParam);
            if (matcher.matches())
            {
                return Optional.of(WebsessionIdFactory.fromString(matcher.group(1)));
            }
        }
        return Optional.empty();
    }
    
    /**
     * WARNING: may be null
     */
    private static String extractSubject(final Optional<Claims> pJwtOpt)
    {
        // Returns null when no JWT was supplied, and that null is passed on to the log context.
        if (pJwtOpt.isPresent())
        {
            return pJwtOpt.get().getSubject();
        }
        return null;
    }
    
    private final static String describeRequest(final EndpointHttpContext pEndpointContext, final MultivaluedMap<String, String> pParams)
    {
        // Any missing input yields an empty description, so the 403 message still builds without
        // failing.
        if ((pEndpointContext == null) || (pEndpointContext.getRequest() == null) || pParams == null)
        {
            return "";
        }
        final StringJoiner result = new StringJoiner("\n");
        result.add("User Session Binding:");
        result.add("Request Context :: URI: " + pEndpointContext.getRequest().getRequestURI());
        // security tokens are left out of the description
        result.add("Request Context :: Operation Parameters :: "
                + RestUtil.removeParameters(pParams, PARAMETER_SECURITY_TOKEN, PARAMETER_SECURITY_ACCESS_TOKEN));
        // Header details are added only when a header holder exists; cookie, referer and user
        // agent are each either printed as their value list or noted as not found.
        if (pEndpointContext.getHeaders() != null)
        {
            final MultivaluedMap<String, String> headers = pEndpointContext.getHeaders().getRequestHeaders();
            List<String> cookieHeader = headers.get("cookie");
            if (cookieHeader != null)
            {
                result.add("Request Context :: Header - cookie: " + cookieHeader);
            }
            else
            {
                result.add("Request Context :: Header - cookie not found.");
            }
            
            List<String> refererHeader = headers.get("Referer");
            if (refererHeader != null)
            {
                result.add("Request Context :: Header - referer: " + refererHeader);
            }
            else
            {
                result.add("Request Context :: Header - referer not found.");
            }
            
            List<String> userAgentHeader = headers.get("User-Agent");
            if (userAgentHeader != null)
            {
                result.add("Request Context :: Header - user agent: " + userAgentHeader);
            }
            else
            {
                result.add("Request Context :: Header - user agent not found.");
            }
        }
        
        return result.toString();
    }
//#  ==============================================================================================
//#      SUB-CLASSES
//#  ==============================================================================================
}
