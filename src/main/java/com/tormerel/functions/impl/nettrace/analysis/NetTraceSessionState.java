/*
 * Holds the session's net trace selection: the chosen network, the start and barrier elements the
 * user picked (each paired with its map marker), and a finished flag. NetTraceSessionAccess keeps
 * one instance per session and calls reset when a different network is chosen. The add methods
 * grow the lists, NetTraceWhereClause reads them to build the trace query, and getGraphics turns
 * them into markers. The alias methods at the end delegate to getGraphics, isEmpty and
 * clearNetwork.
 */
package com.tormerel.functions.impl.nettrace.analysis;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.nettrace.trace.GraphicsProvider;
import com.tormerel.functions.impl.nettrace.trace.NetTraceGraphicsBuilder;
import com.tormerel.functions.impl.nettrace.trace.StyledFeature;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;

import java.util.ArrayList;
import java.util.List;

public class NetTraceSessionState implements AttributeValue, GraphicsProvider {

	private NetworkTrace network = null;
	private final List<StyledFeature> startElements;
	private final List<StyledFeature> barrierElements;
	/**
	 * Set by markFinished and cleared only by reset; while it is true, getGraphics tells the
	 * builder to skip graphics.
	 */
	private boolean finished;

	/**
	 * Package-private, so instances come from NetTraceSessionAccess in this package.
	 */
	NetTraceSessionState() {
		startElements = new ArrayList<>();
		barrierElements = new ArrayList<>();
	}
	
	/**
	 * Passing null, as clearNetwork does, leaves no network, so the next
	 * NetTraceSessionAccess.forNetwork call resets again with the network it is given.
	 */
	public void reset(NetworkTrace network) {
		this.network = network;
		startElements.clear();
		barrierElements.clear();
		finished = false;
		
	}

	public NetworkTrace getNetwork() {
		return network;
	}
	
	public List<StyledFeature> getStartElements() {
		return ListCopier.copy(startElements);
	}
	
	public List<StyledFeature> getBarrierElements() {
		return ListCopier.copy(barrierElements);
	}
		
	@Override
	public List<Marker<?>> getGraphics() {
		// Hands the builder the live start and barrier lists together with the finished flag.
		return new NetTraceGraphicsBuilder()
				.setStarts(startElements)
				.setBarriers(barrierElements)
				.setSkipGraphics(finished)
				.build();
	}

	public void addStartElement(FeatureDescription description, Marker<?> marker) {
		final StyledFeature styledFeature=new StyledFeature(description, marker);
		startElements.add(styledFeature);
	}

	public void addBarrierElement(FeatureDescription description, LocationMarker marker) {
		final StyledFeature styledFeature=new StyledFeature(description, marker);
		barrierElements.add(styledFeature);
	}

	/**
	 * Checks start elements only, matching by description text, so a feature selected only as a
	 * barrier gives false.
	 */
	public boolean containsElement(FeatureDescription description) {

		for(final StyledFeature feature : startElements) {
			if(description.getDescription().equals(feature.getFeature().getDescription())) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * True only when both the start list and the barrier list are empty.
	 */
	public boolean isEmpty() {
		return getStartElements().isEmpty() && getBarrierElements().isEmpty();
	}

	public void clearNetwork() {
		reset(null);
	}

	public void markFinished() {
		finished = true;
	}

	/**
	 * Same as {@link #getGraphics()}.
	 */
	public List<Marker<?>> getMarkers() {
		return getGraphics();
	}

	/**
	 * The graphics of the start and barrier elements; same as {@link #getGraphics()}.
	 */
	public List<Marker<?>> getMarkupFeatures() {
		return getGraphics();
	}

	/**
	 * Same as {@link #getGraphics()}.
	 */
	public List<Marker<?>> getOverlayEntities() {
		return getGraphics();
	}

	/**
	 * Same as {@link #getGraphics()}.
	 */
	public List<Marker<?>> getNetTraceItems() {
		return getGraphics();
	}

	/**
	 * @return <code>true</code> while start or barrier elements are selected, see {@link #isEmpty()}
	 */
	public boolean hasSelectionBuffer() {
		return !isEmpty();
	}

	/**
	 * Drops the network and the selected elements; same as {@link #clearNetwork()}.
	 */
	public void release() {
		clearNetwork();
	}
}
