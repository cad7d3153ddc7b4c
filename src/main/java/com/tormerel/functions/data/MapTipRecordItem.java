/*
 * Wraps one row of a query result as a map tip item, passing the recordset, view id, display value
 * and row to the base item and keeping the display value for its own getter; the other getters
 * forward to inherited members.
 */
package com.tormerel.functions.data;

import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * A feature shown in a map tip.
 */
public class MapTipRecordItem extends AbstractRecordItem<AbstractQueryResult> {
	private static final long serialVersionUID = -1160434311929036432L;

	private final String displayValue;

	public MapTipRecordItem(final AbstractRecordset<AbstractQueryResult, ?> recordset, final String viewId, final String displayValue,
			final ValueSource record) {
		super(recordset, viewId, displayValue, record);
		this.displayValue = displayValue;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	/**
	 * The record key is the item's symbol, the same key the recordset stores and finds the record
	 * by.
	 */
	public FeatureRecordKey getRecordKey() {
		return getSymbol();
	}

	public FeatureDescription getFeature() {
		return getFeatureDesc();
	}

	/**
	 * @return the identifier of the layer (view) the feature was found in
	 */
	public StringIdentifier getSourceLayer() {
		// Rebuilds the view id as a string identifier from its value; without a view id it returns
		// null.
		return getViewId() == null ? null : Identifiers.ofString(getViewId().getValue());
	}
}
