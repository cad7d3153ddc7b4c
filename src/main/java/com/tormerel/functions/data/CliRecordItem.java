package com.tormerel.functions.data;

import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.PointCollectionProvider;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.data.recordset.RecordQueryEngine;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * A selected record of a query result: a record that can be selected (marked) and activated (shown).
 */
public class CliRecordItem extends AbstractRecordItem<AbstractQueryResult> {
	private static final long serialVersionUID = -2717196829357442076L;

	private boolean selected;
	private boolean active;

	public CliRecordItem(final AbstractRecordset<AbstractQueryResult, ?> recordset, final GenIdentifier layerId,
			final String featureId, final ValueSource record, final boolean selected) {
		super(recordset, layerId, featureId, record);
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(final boolean active) {
		this.active = active;
	}

	/**
	 * @return the key of the record (the id the client knows it by); same as {@link #getRecordKey()}
	 */
	public FeatureRecordKey getId() {
		return getSymbol();
	}

	/**
	 * @return the label of the record
	 */
	public String getTitle() {
		return getFieldLabel();
	}

	public FeatureRecordKey getRecordKey() {
		return getSymbol();
	}

	public AbstractRecordset<AbstractQueryResult, ?> getRecordset() {
		return getRecordSet();
	}

	/**
	 * @return the shape of the record: the geometry of its feature, null without a feature
	 */
	public PointCollectionProvider getShape() {
		final FeatureDescription feature = getFeatureDesc();
		return feature == null ? null : feature::getGeometry;
	}

	/**
	 * @return the engine reading this record back from its recordset
	 */
	public RecordQueryEngine getQueryEngine() {
		return new RecordQueryEngine(getRecordSet());
	}

	public FeatureDescription getFeatureDescription() {
		return getFeatureDesc();
	}
}
