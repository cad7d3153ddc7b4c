package com.tormerel.functions.data.recordsets;

import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.markup.Feature2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The editing state of a subsession (see {@link EditRecords}): the features drawn over the map while
 * editing, the edit sessions (values) by feature, and the create requests done so far, whose values are
 * offered again when the next feature of the same layer is created.
 */
public class OverlayState implements OverlayProvider, AttributeValue {

	private final List<EDIT_CREATE_FEATURE_Client> createRequests = new ArrayList<>();
	private final List<Feature2> overlays = new ArrayList<>();
	private Map<String, EditSession<?>> values = new LinkedHashMap<>();

	/**
	 * Records a successful create request.
	 */
	public synchronized void add(final EDIT_CREATE_FEATURE_Client request) {
		if (request != null) {
			createRequests.add(request);
		}
	}

	/**
	 * @return the create requests recorded for the layer, in the order they were done; null if there
	 *         are none
	 */
	public synchronized List<EDIT_CREATE_FEATURE_Client> findRecords(final StringIdentifier layerId) {
		if (layerId == null) {
			return null;
		}
		final String id = layerId.toString();
		final List<EDIT_CREATE_FEATURE_Client> found = new ArrayList<>();
		for (final EDIT_CREATE_FEATURE_Client request : createRequests) {
			if (request.getSELECTION() != null && id.equals(request.getSELECTION().getLayerid())) {
				found.add(request);
			}
		}
		return found.isEmpty() ? null : found;
	}

	@Override
	public synchronized List<Feature2> getOverlays() {
		return new ArrayList<>(overlays);
	}

	/**
	 * Replaces the features drawn over the map.
	 */
	public synchronized void setOverlays(final List<? extends Feature2> newOverlays) {
		overlays.clear();
		if (newOverlays != null) {
			overlays.addAll(newOverlays);
		}
	}

	/**
	 * @return the edit sessions by the identifier of the edited feature
	 */
	public synchronized Map<String, EditSession<?>> getValues() {
		return values;
	}

	public synchronized void setValues(final Map<String, EditSession<?>> values) {
		this.values = values == null ? new LinkedHashMap<>() : values;
	}

	public synchronized void putValue(final String identifier, final EditSession<?> session) {
		values.put(identifier, session);
	}
}
