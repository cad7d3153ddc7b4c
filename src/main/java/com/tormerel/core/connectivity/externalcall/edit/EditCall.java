package com.tormerel.core.connectivity.externalcall.edit;

import com.tormerel.core.connectivity.param.ParameterList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data class for all the information from an external call for EXT_EDIT.
 *
 */
class EditCall {

	private final String layerId;
	private final String keyField;
	private final boolean skipChecks;
	private final List<EditAction> actions;
	private final ParameterList callParams;

	/**
	 * A null skipChecks counts as false. The action list is copied, so later changes to the
	 * caller's list do not affect this call.
	 */
	EditCall(ParameterList callParams, String layerId, String keyField, Boolean skipChecks, List<EditAction> actions) {
		this.callParams = callParams;
		this.layerId = layerId;
		this.keyField = keyField;
		this.skipChecks = Boolean.TRUE.equals(skipChecks);
		this.actions = new ArrayList<>(actions);

	}

	/**
	 * @return the "editlayerid" from the external call
	 */
	String getLayerId() {
		return layerId;
	}

	/**
	 * @return the "editkeyfield" from the external call
	 */
	public String getKeyField() {
		return keyField;
	}

	/**
	 * @return true if "skip_checks" is enabled in the external call
	 */
	final boolean isSkipChecks() {
		return skipChecks;
	}

	/**
	 * @return all edit call parameters
	 */
	ParameterList getCallParams() {
		return callParams;
	}

	@Override
	public String toString() {
		// Shows the raw call parameters, which is why error messages built from this object list
		// everything the caller sent.
		return getCallParams().toString();
	}

	/**
	 * @return the first edit element in this call, or null if there is none
	 */
	EditAction getFirstAction() {
		if (actions.isEmpty()) {
			return null;
		}
		return actions.get(0);
	}

	/**
	 * @return the list of edit elements of the call
	 */
	List<EditAction> getActions() {
		// Read-only view; the list can only be filled through the constructor.
		return Collections.unmodifiableList(actions);
	}
}
