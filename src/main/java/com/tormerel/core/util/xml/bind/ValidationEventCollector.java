/*
 * Collects JAXB validation events grouped by severity and decides whether processing may go on:
 * fatal errors stop it, while errors and warnings let it continue. Each event is logged unless the
 * collector is quiet, with a message that includes the DOM path of the offending node when the
 * locator has one. The has* queries read the shared map and clear() empties it, so the same
 * collector can serve several validations if it is cleared between them.
 */
package com.tormerel.core.util.xml.bind;

import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;
import org.w3c.dom.Node;

public class ValidationEventCollector implements ValidationEventHandler {
	/**
	 * Keys are ValidationEvent severities (WARNING 0, ERROR 1, FATAL_ERROR 2), which the has*
	 * methods look up directly.
	 */
	private Map<Integer, List<ValidationEvent>> eventsBySeverity = new HashMap<Integer, List<ValidationEvent>>();
	private final boolean quiet;

	public ValidationEventCollector(final boolean quiet) {
		this.quiet = quiet;
	}

	@Override
	public boolean handleEvent(final ValidationEvent event) {
		final Throwable linkedException = event.getLinkedException();
		final int severity = event.getSeverity();

		final Integer severityObject = Integer.valueOf(severity);
		if (!eventsBySeverity.containsKey(severityObject)) {
			eventsBySeverity.put(severityObject, new ArrayList<ValidationEvent>());
		}
		// The event is recorded before the switch, so even an unknown severity is kept in the map
		// before the AssertionError is thrown.
		eventsBySeverity.get(severityObject).add(event);

		switch (severity) {
		default:
			throw new AssertionError("ValidationEvent: " + severity);

		case ValidationEvent.FATAL_ERROR:
			logWarning(event, linkedException);
			// Returning false tells the JAXB provider to abort the current operation; only fatal
			// errors pass their linked exception to the log.
			return false;

		case ValidationEvent.ERROR:
			logWarning(event, null);
			return true;

		case ValidationEvent.WARNING:
			logInfo(event);
			return true;
		}
	}

	private void logWarning(final ValidationEvent event, final Throwable e) {
		if (!quiet && Logs.XML.isEnabledFor(Level.WARN)) {
			Logs.XML.warn(describe(event), e);
		}
	}

	private void logInfo(final ValidationEvent event) {
		if (!quiet && Logs.XML.isInfoEnabled()) {
			Logs.XML.info(describe(event));
		}
	}

	public boolean hasWarnings() {
		return eventsBySeverity.containsKey(Integer.valueOf(0));
	}

	public boolean hasErrors() {
		return eventsBySeverity.containsKey(Integer.valueOf(1));
	}

	public boolean hasFatalErrors() {
		return eventsBySeverity.containsKey(Integer.valueOf(2));
	}

	private static String describe(final ValidationEvent event) {
		final StringBuilder builder = new StringBuilder("XML validation - parsing failure ");
		final Node node = event.getLocator().getNode();
		if (node != null) {
			builder.append("on ").append(path(node));
		}
		builder.append(": ").append(event.getMessage());

		return builder.toString();
	}

	private static String path(final Node node) {
		final ArrayList<Node> listNodes = new ArrayList<Node>();
		listNodes.add(node);
		collectAncestors(listNodes);

		final StringBuilder path = new StringBuilder();
		// Ancestors were appended after the node, so walking backwards yields root-first order;
		// for element b inside a in a DOM document this gives /#document/a/b.
		for (int i = listNodes.size() - 1; i > -1; i--) {
			path.append("/").append(listNodes.get(i).getNodeName());
		}

		return path.toString();
	}

	private static void collectAncestors(final ArrayList<Node> currentNodes) {
		if (currentNodes == null || currentNodes.isEmpty()) {
			return;
		}
		final Node current = currentNodes.get(currentNodes.size() - 1);
		final Node parent = current.getParentNode();
		// Stops at the top of the tree; the self-parent check also guards against endless
		// recursion.
		if (parent == null || parent == current) {
			return;
		}
		currentNodes.add(parent);
		collectAncestors(currentNodes);
	}

	public void clear() {
		this.eventsBySeverity.clear();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("validationEvents", eventsBySeverity);

		return builder.toString();
	}
}
