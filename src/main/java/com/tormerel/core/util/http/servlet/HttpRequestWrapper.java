/*
 * Keeps one IHttpRequestWrapper per thread in a ThreadLocal behind a SoftReference and hands it
 * out again for the same servlet request. fromRequest reuses the cached wrapper only when it wraps
 * that exact request object and that object is not a HttpServletRequestWrapper. Otherwise
 * cacheRequest builds a new DefaultHttpRequestWrapper and replaces the thread's entry. On a reused
 * thread the entry stays until removeFromContext is called.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.util.ThrowableUtil;

import java.lang.ref.SoftReference;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.lang3.StringUtils;

public class HttpRequestWrapper {

    private static ThreadLocal<SoftReference<IHttpRequestWrapper>> threadLocalWrapper = new ThreadLocal<>();

    private HttpRequestWrapper() {
    }

    public static IHttpRequestWrapper fromRequest(final HttpServletRequest servletRequest) {
        return Optional
                .ofNullable(getCachedWrapper(servletRequest))
                .orElseGet(() -> wrapRequest(servletRequest));
    }

    private static IHttpRequestWrapper getCachedWrapper(final HttpServletRequest servletRequest) {
        final SoftReference<IHttpRequestWrapper> weakRequestWrapper = threadLocalWrapper.get();
        if (weakRequestWrapper != null) {
            final IHttpRequestWrapper requestWrapper = weakRequestWrapper.get();
            // Identity, not equals, decides reuse. A request passed in as a servlet-level
            // HttpServletRequestWrapper never counts as cached, so it is wrapped anew on each
            // call.
            if (requestWrapper != null
                    && !(requestWrapper.getServletRequest() instanceof HttpServletRequestWrapper)
                    && requestWrapper.getServletRequest() == servletRequest) {
                return requestWrapper;
            }
        }

        return null;
    }

    private static IHttpRequestWrapper wrapRequest(final HttpServletRequest servletRequest) {
        return cacheRequest(servletRequest);
    }

    private static boolean isFlexJsGuiRequest(HttpServletRequest servletRequest) {
        return StringUtils.contains(servletRequest.getRequestURI(), EJsp.FLEXJS_GUI.getPath());
    }

    public static IHttpRequestWrapper getInstanceFromCurrentThread() {
        final SoftReference<IHttpRequestWrapper> weakRequestWrapper = threadLocalWrapper.get();
        if (weakRequestWrapper != null) {
            // Returns null if the soft reference was cleared under memory pressure; it throws only
            // when nothing was cached on this thread or the entry was removed.
            return weakRequestWrapper.get();
        }
        throw ThrowableUtil.create("No request attached to current Thread");
    }

    public static void removeFromContext() {
        threadLocalWrapper.remove();
    }

    public static IHttpRequestWrapper cacheRequest(final HttpServletRequest servletRequest) {
        // Always creates a new wrapper and overwrites whatever this thread held before.
        IHttpRequestWrapper weakRequestWrapper = new DefaultHttpRequestWrapper(servletRequest);
        threadLocalWrapper.set(new SoftReference<>(weakRequestWrapper));
        return weakRequestWrapper;
    }
}
