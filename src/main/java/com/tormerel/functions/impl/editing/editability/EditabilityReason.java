/*
 * Enumerates the outcomes of an editability check, each pairing an editable flag with a
 * human-readable reason; EDITABLE is the only constant whose flag is true, and its reason is
 * empty.
 */
package com.tormerel.functions.impl.editing.editability;

public enum EditabilityReason {
	EDITABLE(true, ""),
	NOT_EDITABLE_SYNSOE_NOT_INSTALLED(false, "WebOffice SOE Gateway / Core is not installed on the map service's host"),
	NOT_EDITABLE_CACHE(false, "the map service is cached"),
	NOT_EDITABLE_MISCONFIGURED(false, "misconfiguration, for example there are no edit actions configured, or all edit actions were removed from the layer"),
	NOT_EDITABLE_GEOMETRY_TYPE(false, "not editable geometry type"),
	NOT_EDITABLE_ERROR(false, "an error has occured when attempting to determine editability"),
	NOT_EDITABLE_UNKNOWN(false, "unknown"),
	NOT_EDITABLE_READONLY(false, "the resource (dataset) is marked as non editable (read-only)"),
	NOT_EDITABLE_LICENSE(false, "license limitations"),
	NOT_EDITABLE_WORKSPACE(false, "not supported workspace type"),
	NOT_EDITABLE_MAPWIDGET_ONLY(false, "editing is only in map widget allowed"),
	ATTRIBUTES_EDITING_NOT_CONFIGURED_IN_PROJECT(false, "editing of attributes is not configured in the project"),
    GEOMETRY_EDITING_NOT_CONFIGURED_IN_PROJECT(false, "editing of geometry is not configured in the project"),
    GEOMETRY_CREATE_NOT_ALLOWED_IN_UM(false, "geometry create not allowed in user management"),
    GEOMETRY_CHANGE_NOT_ALLOWED_IN_UM(false, "geometry change not allowed in user management"),
    ATTRIBUTES_CHANGE_NOT_ALLOWED_IN_UM(false, "attributes change not allowed in user management"),
    SHAPE_FIELD_IS_MISSING(false, "SHAPE-field is missing (or hidden?)"),
    NO_TRANSACTION_OPERATION_PRESENT(false, "Transaction operation not present in GetCapabilities response")
    ;

	/**
	 * Callers such as Editability.lookupEditability read this flag to decide whether a layer may
	 * be edited.
	 */
	private final boolean		isEditable;
	/**
	 * Explanation for a non-editable outcome; for EDITABLE it is the empty string.
	 */
	private final String		reason;

	private EditabilityReason(boolean isEditable, String reason) {
		this.isEditable = isEditable;
		this.reason = reason;
	}

	public final boolean isEditable() {
	    return isEditable;
	}

	public final String getReason() {
	    return reason;
	}

	/** The reason text; same as {@link #getReason()}. */
	public final String getDescription() {
	    return reason;
	}

	@Override
	public final String toString() {
	    // Produces "isEditable: true" for EDITABLE and appends the reason for all others, e.g.
	    // NOT_EDITABLE_CACHE gives "isEditable: false, reason: the map service is cached".
	    final StringBuilder builder = new StringBuilder();
	    builder.append("isEditable: " + isEditable);
	    if (isEditable == false) {
	      builder.append(", reason: " + reason);
	    }
	    return builder.toString();
	  }
}
