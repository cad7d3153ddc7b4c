/*
 * Computes, on toString, the URL to render for a JSP. For the login page that is the configured
 * secure URL; otherwise it is the current subsession's base URL when it differs from the
 * request's, or an empty string.
 */
package com.tormerel.core.controller;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

public class LoginUrlInfo {
    private final IHttpRequestWrapper wrapper;
    private final EJsp jsp;

    public LoginUrlInfo(IHttpRequestWrapper wrapper, EJsp jsp) {
        this.wrapper = wrapper;
        this.jsp = jsp;
    }

    @Override
    public String toString() {
        if (jsp == EJsp.LOGIN) {
            return buildLoginUrl(wrapper);
        }
        else if (SubsessionManager.getCurrent() != null) {
            return buildBaseUrl(wrapper);
        }
        else {
            return "";
        }
    }

    private static String buildLoginUrl(IHttpRequestWrapper wrapper) {
        String secureUrl = ApplicationServices.getSecureUrl();
        try {
            // A secure URL with only scheme, host and port has a blank path, so the request's
            // context path is appended; one that already carries a path is returned unchanged.
            if (!StringUtils.isBlank(new URL(secureUrl).getPath())) {
                return secureUrl;
            }
            else {
                // conf url exclude the context path
                return secureUrl + wrapper.getContextPath();
            }
        }
        catch (MalformedURLException e) {
            // in case the url has not the supposed format, use the configured url as is
            ThrowableUtil.wrapWithCode(
                    "Failed to parse the configured secure URL " + secureUrl,
                    e,
                    LOG_ERROR_CODE.FAILOVER
            ).log();
            // After logging with the failover code, the unparsed configured value is returned so
            // that rendering continues.
            return secureUrl;
        }
    }

    private static String buildBaseUrl(IHttpRequestWrapper wrapper) {
        String baseUrl = SubsessionManager.getCurrent().getBaseUrl();
        // Empty when the subsession already runs on the request's base URL; only a different base
        // URL is returned.
        return baseUrl.equals(wrapper.getBaseUrl()) ? "" : baseUrl;
    }
}
