/*
 * Spring component that, on each ApplicationReloadedEvent, clears all stored editability state
 * through Editability.resetAll so it is rebuilt after a reload.
 */
package com.tormerel.functions.impl.editing.editability;

import com.tormerel.core.application.lifecycle.restart.ApplicationReloadedEvent;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class ApplicationReloadListener {

	@EventListener
	public static synchronized void handleApplicationReloadedEvent(ApplicationReloadedEvent event) {
		Editability.resetAll();
	}
}
