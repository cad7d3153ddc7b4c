/*
 * Marks every response passing through it as gzip-encoded by setting Content-Encoding before the
 * chain runs, but compresses nothing itself. The header is therefore correct only when the bytes
 * served downstream are already gzip data.
 */
package com.tormerel.core.controller.filter;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

public class SvgzFilter extends AFilter {

    public SvgzFilter() {
    }

    @Override
    public void init(FilterConfig config) throws ServletException {
    }

    @Override
    public void doFilter(IHttpRequestWrapper request, ResponseWrapper2 response, FilterChain chain) throws IOException, ServletException {
        if (AFilter.isChronoEnabled()) {
            AFilter.logChrono("SvgzFilter, " + getRequestUrl(request) + ", doFilter entered...");
        }

        // Set before chain.doFilter, because headers added after the body has been written and
        // committed are ignored.
        response.getServletResponse().setHeader("Content-Encoding", "gzip");
        chain.doFilter(request.getServletRequest(), response.getServletResponse());
    }

}
