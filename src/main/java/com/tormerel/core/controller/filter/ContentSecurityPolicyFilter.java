/*
 * Sets one Content-Security-Policy value on three header names for each response, but only while a
 * CSP directives configuration exists. The policy starts from a fixed default map and is overlaid
 * by configured directives of the same type. The merged map is a static field shared by all filter
 * instances, built lazily on the first request after it is found empty. Whether a configuration
 * exists is re-checked at most every five seconds, but the merged map is rebuilt only after
 * resetPolicyMap clears it.
 */
package com.tormerel.core.controller.filter;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.CSP_DIRECTIVES_Config;
import com.tormerel.core.config.appli.CSP_DIRECTIVE_Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Adds Content-Security-Policy headers built from default and configured directives to the responses.
 */
public class ContentSecurityPolicyFilter implements Filter {

    /**
     * Assigned in init and dereferenced in doFilter, so init must run before any request is
     * filtered.
     */
    private static Supplier<Boolean> directivesConfigured;

    public static String SELF = "'self'";
    /**
     * Insertion order is kept, so the header lists the directives in the order they are put here.
     */
    private static final Map<String, String> defaultDirectives = new LinkedHashMap<>();
    /**
     * Shared by all instances and guarded by the class lock; empty means not yet built.
     */
    private static final Map<String, String> appliedDirectives;

    public static final boolean APP_USE_AUDIOS_OR_VIDEOS = false;

    /**
     * All three names receive the identical policy string.
     */
    private final List<String> headerNames = new ArrayList<>();

    static {
        defaultDirectives.put("default-src", "'none'");
        defaultDirectives.put("script-src", SELF + " 'unsafe-inline' 'unsafe-eval'");
        defaultDirectives.put("worker-src", SELF + " blob:");
        defaultDirectives.put("style-src", SELF + " 'unsafe-inline'");
        defaultDirectives.put("object-src", SELF);
        defaultDirectives.put("img-src", SELF + " data:");
        defaultDirectives.put("form-action", SELF);
        defaultDirectives.put("media-src", SELF);
        defaultDirectives.put("font-src", SELF);
        defaultDirectives.put("connect-src", SELF);
        defaultDirectives.put("frame-src", SELF);

        appliedDirectives = new LinkedHashMap<>();
    }

    @SuppressWarnings("PMD.UseConcurrentHashMap")
    public ContentSecurityPolicyFilter() {
        headerNames.add("Content-Security-Policy");
        headerNames.add("X-Content-Security-Policy");
        headerNames.add("X-WebKit-CSP");
    }

    /**
     * Clearing makes the next filtered request rebuild the map from the defaults and the current
     * configuration.
     */
    protected static synchronized void resetPolicyMap() {
        appliedDirectives.clear();
    }

    @Override
    @SuppressWarnings({"PMD.AvoidSynchronizedStatement", "PMD.UnusedFormalParameter"})
    public synchronized void init(final FilterConfig cfg) throws ServletException {
        // whether custom directives are configured is cached for 5 seconds
        directivesConfigured = Suppliers.memoizeWithExpiration(() -> optDirectivesConfig().isPresent(), 5, TimeUnit.SECONDS);
    }

    protected static Optional<CSP_DIRECTIVES_Config> optDirectivesConfig() {
        return Optional.ofNullable(DefaultApplicationConfiguration.getInstance().findConfig(CSP_DIRECTIVES_Config.class));
    }

    /**
     * Formats one directive with a trailing separator. For example, ("img-src", "'self' data:")
     * gives "img-src 'self' data:; ", and the header value is these pieces concatenated.
     */
    protected static String toCspPolicy(final Map.Entry<String, String> directive) {
        return String.format("%s %s; ", directive.getKey(), directive.getValue());
    }

    @Override
    public void doFilter(final ServletRequest req, final ServletResponse res, final FilterChain filterChain)
            throws IOException, ServletException {
        // resulting value is memoized with expiration
        if (directivesConfigured.get()) {
            final HttpServletResponse response = (HttpServletResponse) res;
            final StringBuilder cspPolicy = new StringBuilder();
            // Built once and reused until resetPolicyMap clears it; the check, fill and read are
            // guarded by the class lock that resetPolicyMap also holds.
            synchronized (ContentSecurityPolicyFilter.class) {
                // Custom entries are put after the defaults, so a configured directive with an
                // existing key replaces the default value but keeps its position. New keys are
                // appended at the end.
                if (appliedDirectives.isEmpty()) {
                    appliedDirectives.putAll(defaultDirectives); // prior to the custom as they override
                    // The configuration is read again here, not taken from the memoized check, so
                    // it may have vanished in between. In that case only the defaults are applied.
                    final Optional<CSP_DIRECTIVES_Config> directivesConfig = optDirectivesConfig();
                    if (directivesConfig.isPresent()) {
                        for (final CSP_DIRECTIVE_Config customDirective: directivesConfig.get().getCSP_DIRECTIVES()) {
                            appliedDirectives.put(customDirective.getDirective_Type().value(),
                                                  customDirective.getDirective_Value());
                        }
                    }
                }
                // Building the string inside the lock stops a concurrent reset from emptying the
                // map during iteration.
                for (final Map.Entry<String, String> e: appliedDirectives.entrySet()) {
                        cspPolicy.append(toCspPolicy(e));
                }
            }
            for (final String header: headerNames) {
                response.setHeader(header, cspPolicy.toString());
            }
        }
        // The chain continues whether or not headers were set.
        filterChain.doFilter(req, res);
    }

    @Override
    public void destroy() {
        // not implemented.
    }

}
