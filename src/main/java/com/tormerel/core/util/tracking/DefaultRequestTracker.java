package com.tormerel.core.util.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * The request tracker of a request: keeps the entries and errors in memory, in the order they
 * were recorded.
 */
public class DefaultRequestTracker implements RequestTracker {

	private static final String MESSAGE_CATEGORY = "MESSAGE";

	private final List<String> entries = new ArrayList<>();
	private final List<Throwable> errors = new ArrayList<>();

	@Override
	public synchronized void addEntry(String category, String text) {
		entries.add(category + ": " + text);
	}

	@Override
	public void addMessage(String message) {
		addEntry(MESSAGE_CATEGORY, message);
	}

	@Override
	public synchronized void addError(Throwable error) {
		errors.add(error);
		entries.add("ERROR: " + error);
	}


	@Override
	public synchronized String toString() {
		return String.join(System.lineSeparator(), entries);
	}
}
