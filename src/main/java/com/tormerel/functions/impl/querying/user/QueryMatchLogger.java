/*
 * Records debug messages about one pass that matches a resource layer against the session's
 * authorized containers, in a TimedAction on the controller log that opens with a description of
 * the layer. Callers create one per pass in try-with-resources, call logComparison for each
 * candidate, then logFound or logNotFound, and closing it ends the timed action. Messages are
 * built only when the action is enabled. Each describe helper returns the text of any exception it
 * catches instead of throwing, so describing odd objects cannot stop the matching.
 */
package com.tormerel.functions.impl.querying.user;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.weboffice.portalapi.util.ListUtils;

import java.io.Closeable;
import java.util.List;

class QueryMatchLogger implements Closeable {
	private final TimedAction log;
	private final List<UserQuerySource> containers;

	QueryMatchLogger(MapLayer<?> resourceLayer, List<UserQuerySource> containers) {
		log = new TimedAction(describeMatch(resourceLayer), Logs.CONTROLLER);
		this.containers = ListUtils.emptyIfNull(containers);
	}

	void logComparison(MapLayer<?> containerLayer, UserQuerySource container) {
		if (log.isEnabled()) {
			log.addMessage(String.format("Comparing to resource %s of the query container %s", describeResource(containerLayer),
					describeContainer(container)));
		}
	}

	void logFound() {
		if (log.isEnabled()) {
			log.addMessage(String.format("FOUND in the list of authorized query containers: %s", describeContainers(containers)));
		}
	}

	void logNotFound() {
		if (log.isEnabled()) {
			log.addMessage(String.format("NOT FOUND in the list of authorized query containers: %s", describeContainers(containers)));
		}
	}

	@Override
	public void close() {
		log.close();
	}

	private static String describeMatch(MapLayer<?> resourceLayer) {
		return String.format("Matching resource layer %s to authorized query containers of current session...", describeResource(resourceLayer));
	}

	/**
	 * Example output: "name[com.x.Layer$12345:id; verbose name]"; a null layer gives "N/A".
	 */
	private static String describeResource(MapLayer<?> resourceLayer) {
		try {
			if (resourceLayer == null) {
				return "N/A";
			}

			StringBuilder sb = new StringBuilder(resourceLayer.toString());
			sb.append("[");
			sb.append(resourceLayer.getClass().getName());
			sb.append("$");
			sb.append(resourceLayer.hashCode());
			sb.append(":");
			sb.append(resourceLayer.getIdentifier());
			sb.append("; ");
			sb.append(resourceLayer.getVerboseLayerAndServiceName());
			sb.append("]");
			return sb.toString();
		} catch (Exception e) {
			return e.toString();
		}
	}

	/**
	 * A null source fails in toString, and the caught exception's text is returned instead.
	 */
	private static String describeContainer(UserQuerySource source) {
		try {
			StringBuilder sb = new StringBuilder(source.toString());
			sb.append("[");
			sb.append(source.getClass().getName());
			sb.append("$");
			sb.append(source.getIdentifier());
			sb.append("]");
			return sb.toString();
		} catch (Exception e) {
			return e.toString();
		}
	}

	/**
	 * Each entry is followed by a comma, the last one too, for example "{a[C$1],b[C$2],}".
	 */
	private static String describeContainers(List<UserQuerySource> containers) {
		try {
			StringBuilder sb = new StringBuilder("{");
			for (UserQuerySource container : containers) {
				sb.append(container.toString());
				sb.append("[");
				sb.append(container.getClass().getName());
				sb.append("$");
				sb.append(container.getIdentifier());
				sb.append("]");
				sb.append(",");
			}
			sb.append("}");
			return sb.toString();
		} catch (Exception e) {
			return e.toString();
		}
	}
}
