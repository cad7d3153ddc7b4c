/*
 * Resolves a URL mapping from the request through UrlRewriteMaps. When the mapping is empty, the
 * request passes through untouched, and a warning with the raw header value is logged if the
 * mapping reports itself invalid. Otherwise the response is wrapped in a UrlRewriteResponseWrapper
 * built from the mapping. The chain writes into that wrapper, and finish is called afterwards to
 * produce the final output, with its duration logged when chrono logging is on.
 */
package com.tormerel.core.controller.filter;

import com.tormerel.core.controller.filter.rewriting.UrlRewriteMap;
import com.tormerel.core.controller.filter.rewriting.UrlRewriteMaps;
import com.tormerel.core.controller.filter.rewriting.UrlRewriteResponseWrapper;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

public class UrlRewriteFilter extends AFilter {

    public UrlRewriteFilter() {
    }

    @Override
    public void init(FilterConfig config) throws ServletException {
    }

    @Override
    public void doFilter(IHttpRequestWrapper request, ResponseWrapper2 response, FilterChain chain) throws IOException, ServletException {
        UrlRewriteMap mapping = UrlRewriteMaps.from(request);
        // An empty mapping always means pass-through; isInvalid only decides whether the warning
        // is logged.
        if (mapping.isEmpty()) {
            if (mapping.isInvalid()) {
                ThrowableUtil.logWarn(Logs.CONTROLLER, "no valid url mapping could be resolved from header value (" + UrlRewriteMaps.getHeader(request) + ")", null);
            }

            chain.doFilter(request.getServletRequest(), response.getServletResponse());
        } else {
            if (AFilter.isChronoEnabled()) {
                AFilter.logChrono("UrlRewriteFilter, (" + getRequestUrl(request) + ", syn_urlmap: " + UrlRewriteMaps.getHeader(request) + "), doFilter entered...");
            }

            AFilter.logChrono("UrlRewriteFilter, setting up response wrapper...");
            UrlRewriteResponseWrapper wrapper = new UrlRewriteResponseWrapper(response.getServletResponse(), mapping);
            AFilter.logChrono("UrlRewriteFilter, before continuing in filter chain...");
            chain.doFilter(request.getServletRequest(), wrapper);
            AFilter.logChrono("UrlRewriteFilter, about to finalize content...");
            // Must follow chain.doFilter, so that downstream output is complete before the wrapper
            // finishes.
            wrapper.finish();
            if (AFilter.isChronoEnabled()) {
                AFilter.logChrono("UrlRewriteFilter, - rewrite duration (ms): " + wrapper.getRewriteDurationMillis());
            }

        }
    }

}
