package com.tormerel.comm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects what binding a bean from JSON noticed along the way (e.g. members the bean does not
 * know), for the caller to log.
 */
public class BindEventHandler {

	private final List<String> events = new ArrayList<>();

	/** Records an event of the binding. */
	public void handleEvent(String message) {
		events.add(message);
	}

	public List<String> getEvents() {
		return Collections.unmodifiableList(events);
	}
}
