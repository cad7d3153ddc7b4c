package com.tormerel.core.connectivity.externalcall.edit;

/**
 * Data class for the information from an external call for editaction, editfields, editvalues, ... for a single edit action.
 *
 */
class EditAction {

	private final String action;
	private final String fields;
	private final String values;
	private final String keyValue;
	private final String geometry;
	private final String postfix;

	/**
	 * Every value is kept as received and may be null; trimming and splitting happen later in
	 * EditActionFactory.
	 */
	EditAction(String action, String fields, String values, String keyValue, String geometry, String postfix) {
		this.action = action;
		this.fields = fields;
		this.values = values;
		this.keyValue = keyValue;
		this.geometry = geometry;
		this.postfix = postfix;

	}

	String getAction() {
		return action;
	}

	String getFields() {
		return fields;
	}

	String getValues() {
		return values;
	}

	String getKeyValue() {
		return keyValue;
	}

	String getGeometry() {
		return geometry;
	}

	/**
	 * @return the internal postfix
	 */
	String getPostfix() {
		return postfix;
	}

}
