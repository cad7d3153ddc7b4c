/*
 * Defines the request view that the rest of the program reads instead of HttpServletRequest. It
 * covers paths, session ids, headers, attributes, locales, encoding and parameters as HttpParam
 * values, plus a few session and validation operations. isPost is the only method with a body;
 * everything else is left to implementations such as the DefaultHttpRequestWrapper that
 * HttpRequestWrapper creates.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.util.IHttpHeader;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

public interface IHttpRequestWrapper extends IWithBaseUrl {

    /**
     * HttpRequestWrapper compares this by identity to decide whether a cached wrapper can be
     * reused, and MultipartUploader parses the upload from it.
     */
    HttpServletRequest getServletRequest();

    String getServletPath();

    public String getContextPath();

    String getQueryString();

    SessionScope getRequestedWebsessionId();

    String getReferer();

    Optional<String> getRestApiKey();

    SessionScope getWebsessionId();

    String getIpAddress();

    String getAuthType();

    List<Locale> getLocales();

    CharsetType getEncoding();

    default boolean isPost() {
        // True only for POST; any other method, or a null result, gives false.
        return getRequestMethod() == RequestMethod.POST;
    }

    RequestMethod getRequestMethod();

    SessionWrapper getOrCreateServletSessionWrapper();

    String getHeaderValue(final IHttpHeader ihttpHeader);

    String getHeaderValue(final String keyName);

    String getAttributeValue(String name);

    /**
     * ForwardAttribute implements GlobalNamed, so its constants can be passed here to read
     * attributes by their global name.
     */
    String getAttributeValue(GlobalNamed globalNamed);

    int getSessionTimeoutInSeconds();

    Iterator<HttpParam> getSafeParameters();

    Iterator<HttpParam> getSafeParametersForJavaScript();

    Iterator<HttpParam> getUnsafeParameters();

    HttpParam getParameter(IParameterDescription<?> paramDesc);

    Optional<HttpParam> getParameterCaseInsensitive(IParameterDescription<?> paramDesc);

    List<NvParameter> getAllParameters(IParameterDescription<?> paramDesc);

    String getParameterValue(IParameterDescription<?> paramDesc);

    String getParameterValueCaseInsensitive(IParameterDescription<?> paramDesc);

    String getSafeParameterValueOrNull(IParameterDescription<?> paramDesc, ParamType paramType);

    void setAttributeCurrentTimestamp();

    void setSessionTimeoutInSeconds(int sessionTimeoutInSeconds);

    void checkForValidSynAdminSessionOrThrowException();

    void throwExceptionIfAnyUnsafeXssParameterIsPresent();


    void invalidateWebSessionAndCreateNewOne();

    boolean hasNewSession();
}
