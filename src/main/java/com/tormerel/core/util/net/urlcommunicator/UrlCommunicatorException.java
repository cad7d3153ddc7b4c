/*
 * Unchecked error for a failed URL exchange that carries the request URL, a details text and, once
 * set, the HTTP response code. The constructor stores the fields and sets the user message from
 * the error code. It then registers the instance with the proxy manager's error list, unless the
 * code is null or is one of the quiet codes (authentication required, URL timeout).
 * setResponseInfo can attach the response codes after construction, for isResponseCode and
 * getOriginalHttpResponseCode to read.
 */
package com.tormerel.core.util.net.urlcommunicator;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.net.response.HttpResponseCode;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.StandardToStringStyle;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Application Specific error used to return errors which are related to URL communication such as connection timeout and authentication error
 *
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_INIT, name = "URLs in error")
public class UrlCommunicatorException extends UncheckedException {

    // ~ Static fields/initializers
    // ---------------------------------------------------------------------------------

    private static final long serialVersionUID = 8786997151398972296L;

    private final String details;

    private final String requestUrl;
    
    /**
     * Stays null until setResponseInfo is called, so before that isResponseCode(null) returns
     * true.
     */
    private HttpResponseCode responseCode;
    
    /**
     * Reads 0 until setResponseInfo supplies the raw status number.
     */
    private int originalHttpResponseCode;

    // error codes that are not reported to the error registry
    private static List<ErrorCode> quietErrorCodes = new ArrayList<>();

    static {
        quietErrorCodes.add(CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED);
        quietErrorCodes.add(CLIENT_ERROR_CODE.URL_TIMEOUT);

    }

    // ~ Constructors
    // -------------------------------------------------------------------------------------
    /**
     * Creates a new <code>UrlCommunicatorException</code> instance.
     *
     * @param details
     * @param requestUrl
     * @param cause
     * @param errorCode
     * @param args
     */
    protected UrlCommunicatorException(final String details, final String requestUrl, final Throwable cause, final ErrorCode errorCode, final Object... args) {
        super(details, cause, null, args);
        this.details = details;
        this.requestUrl = requestUrl;

        setUserMessage(errorCode, args);

        // Registration happens at construction, so an instance with a non-quiet code is recorded
        // even if it is never thrown.
        if (errorCode != null && !quietErrorCodes.contains(errorCode)) {
            ApplicationServices.getInstance().getProxyManager().addError(this);
        }

    }

    @Override
    public boolean isRecoverable() {
        // A malformed URL fails the same way on every attempt, so such a cause makes the error
        // non-recoverable even when the parent would allow recovery.
        return super.isRecoverable() && !(getCause() instanceof MalformedURLException);
    }

    /**
     * @return the details
     */
    public String getDetails() {
        return details;
    }

    /**
     * @return the requestUrl
     */
    public String getRequestUrl() {
        return requestUrl;
    }
    
    /**
     * Package-private, so only classes in this package can attach the response codes.
     */
    void setResponseInfo (HttpResponseCode responseCode, int originalHttpResponseCode) {
        this.responseCode = responseCode;
        this.originalHttpResponseCode = originalHttpResponseCode;
    }

    public int getOriginalHttpResponseCode () {
        return originalHttpResponseCode;
    }
    
    public boolean isResponseCode(HttpResponseCode responseCode) {
        // Compares by reference with ==, so the argument must be the same instance that
        // setResponseInfo stored.
        return this.responseCode == responseCode;
    }
    
    /*
     * (non-Javadoc) @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // A new style is built on each call, which puts each field on its own line, indented two
        // spaces, between "[" and "]".
        StandardToStringStyle style = new StandardToStringStyle();
        style.setUseShortClassName(true);
        style.setUseIdentityHashCode(false);
        style.setFieldNameValueSeparator("=");
        style.setFieldSeparator(System.lineSeparator() + "  ");
        style.setContentStart("[" + System.lineSeparator() + "  ");
        style.setContentEnd(System.lineSeparator() + "]");

        ToStringBuilder builder = new ToStringBuilder(this, style);
        // The parent's own string comes first, followed by details, requestUrl and responseCode;
        // the original status number is not printed.
        builder.appendSuper(super.toString());
        builder.append("details", this.details);
        builder.append("requestUrl", this.requestUrl);
        builder.append("responseCode", this.responseCode);

        return builder.toString();

    }

}
