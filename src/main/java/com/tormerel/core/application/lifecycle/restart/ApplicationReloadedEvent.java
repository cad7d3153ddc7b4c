package com.tormerel.core.application.lifecycle.restart;

/**
 * An event informing that the application has been reloaded.
 *
 *
 */
public class ApplicationReloadedEvent {

    public ApplicationReloadedEvent() {

    }
}
