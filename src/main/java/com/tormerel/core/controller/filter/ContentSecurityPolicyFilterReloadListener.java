/*
 * A Spring component that clears the CSP filter's applied directive map whenever an
 * ApplicationReloadedEvent is published, so the next qualifying request rebuilds it from the
 * defaults and the current configuration.
 */
package com.tormerel.core.controller.filter;

import com.tormerel.core.application.lifecycle.restart.ApplicationReloadedEvent;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class ContentSecurityPolicyFilterReloadListener {

    @EventListener
    @SuppressWarnings({"PMD.AvoidSynchronizedStatement", "PMD.UnusedFormalParameter"})
    public synchronized void handleApplicationReloadedEvent(final ApplicationReloadedEvent event) {
        ContentSecurityPolicyFilter.resetPolicyMap();
    }
}
