package com.tormerel.functions.data;

import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataRow;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.SymbologyLayer;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.functions.impl.DynamicSelectionImage;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * One record (row) of a recordset: it knows its recordset, the layer it came from, the feature id and
 * the row holding its values. Its key (the symbol) is built from the recordset and the feature id.
 *
 * @param <R> the kind of result the recordset is based on
 */
public abstract class AbstractRecordItem<R extends AbstractResultColumn<?>> implements Serializable, DataRow, ValueSource {
	private static final long serialVersionUID = 2904529140384318416L;

	private final transient AbstractRecordset<R, ?> recordset;
	private final GenIdentifier layerId;
	private final GenIdentifier viewId;
	private final String featureId;
	private final transient ValueSource record;
	private final FeatureRecordKey symbol;
	private AbstractRecordItem<?> parent;
	private String name;
	private boolean visible = true;

	protected AbstractRecordItem(final AbstractRecordset<R, ?> recordset, final GenIdentifier layerId, final String featureId,
			final ValueSource record) {
		this.recordset = recordset;
		this.layerId = layerId;
		this.viewId = layerId;
		this.featureId = featureId;
		this.record = record;
		this.symbol = createSymbol(recordset, layerId, featureId);
	}

	/**
	 * A record of a layer named by its view id; the key is built on the layer of the recordset.
	 */
	protected AbstractRecordItem(final AbstractRecordset<R, ?> recordset, final String viewId, final String featureId,
			final ValueSource record) {
		this.recordset = recordset;
		this.layerId = recordset == null ? null : recordset.getViewId();
		this.viewId = viewId == null ? null : GenIdentifier.of(viewId);
		this.featureId = featureId;
		this.record = record;
		this.symbol = createSymbol(recordset, layerId, featureId);
	}

	/**
	 * Builds the key of this record from its recordset, layer and feature id.
	 */
	protected FeatureRecordKey createSymbol(final AbstractRecordset<R, ?> recordset, final GenIdentifier layerId, final String featureId) {
		return RecordKeys.createKey(recordset.getSourceType(), recordset.getServiceId(), layerId, recordset.getResultId(), featureId);
	}

	/**
	 * @return the key of this record
	 */
	public FeatureRecordKey getSymbol() {
		return symbol;
	}

	/**
	 * @return the key of this record as text
	 */
	public String getKey() {
		return String.valueOf(symbol);
	}

	/**
	 * @return the feature id (object id) of this record
	 */
	public String getViewName() {
		return featureId;
	}

	/**
	 * @return the feature id, used to query the record again from its layer
	 */
	public String getIdentifier() {
		return featureId;
	}

	/**
	 * @return the id of the layer (view) the record came from
	 */
	public GenIdentifier getViewId() {
		return viewId;
	}

	/**
	 * @return the layer the record came from
	 */
	public GenIdentifier getLayerId() {
		return layerId;
	}

	public AbstractRecordset<R, ?> getRecordSet() {
		return recordset;
	}

	/**
	 * @return the row holding the values of this record
	 */
	public ValueSource getRecord() {
		return record;
	}

	public ValueSource getValueSource() {
		return record;
	}

	/**
	 * @return the recordset (data source) the record belongs to
	 */
	public AbstractRecordset<R, ?> getSource() {
		return recordset;
	}

	public AbstractRecordItem<?> getParent() {
		return parent;
	}

	public void setParent(final AbstractRecordItem<?> parent) {
		this.parent = parent;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	/**
	 * The label of the record: the name set on it, or else its value of its result's display
	 * columns ({@link AbstractResultColumn#getDefaultValue()}), or else its feature's description
	 * (the feature id).
	 */
	public String getFieldLabel() {
		if (name != null) {
			return name;
		}
		final R result = recordset == null ? null : recordset.getDefinition();
		final String label = result == null || result.getDefaultValue() == null || record == null ? null
				: result.getDefaultValue().getColumnName(record);
		if (label != null && !label.isEmpty()) {
			return label;
		}
		final FeatureDescription feature = getFeatureDesc();
		if (feature != null && feature.getDescription() != null) {
			return feature.getDescription();
		}
		return featureId;
	}

	/**
	 * @return the value of the column in this record, or null without a row
	 */
	public Object getDataField(final DataColumn column) {
		return evaluate(column);
	}

	public Object getValue(final DataColumn column) {
		return evaluate(column);
	}

	/**
	 * @return the raw value of the column, as read from the row
	 */
	public Object getUnformattedValue(final DataColumn column) {
		return readValue(column);
	}

	public Object evaluate(final DataColumn column) {
		if (record == null || column == null) {
			return null;
		}
		return record.evaluate(column);
	}

	public Object readValue(final DataColumn column) {
		return evaluate(column);
	}

	/**
	 * @return the value of a (measure) column of this record
	 */
	public Object findMeasureColumns(final DataColumn column) {
		return evaluate(column);
	}

	/**
	 * @return the value of a fake field column of this record
	 */
	public Object findFeatureDesc(final DataColumn column) {
		return evaluate(column);
	}

	/**
	 * Finds the from/to measure columns of a linear referenced row; the row is asked for them only where its
	 * columns have both.
	 *
	 * @return the pair (from, to) when the row holds both measures as numbers, else null
	 */
	public static ImmutablePair<DataColumn, DataColumn> findMeasureColumns(final ValueSource row, final ColumnSet columns) {
		if (row == null || columns.getColumn(FakeFieldConstants.FROM_FIELD.getFieldName()) == null
				|| columns.getColumn(FakeFieldConstants.TO_FIELD.getFieldName()) == null) {
			return null;
		}
		final Object from = row.evaluate(FakeFieldConstants.FROM_FIELD);
		final Object to = row.evaluate(FakeFieldConstants.TO_FIELD);
		if (from instanceof Double && to instanceof Double) {
			return ImmutablePair.of(FakeFieldConstants.FROM_FIELD, FakeFieldConstants.TO_FIELD);
		}
		return null;
	}

	/**
	 * @return the feature described by a row: the row itself, or the feature of a record item
	 */
	public static FeatureDescription findFeatureDesc(final ValueSource source) {
		if (source instanceof FeatureDescription) {
			return (FeatureDescription) source;
		}
		if (source instanceof AbstractRecordItem) {
			return ((AbstractRecordItem<?>) source).getFeatureDesc();
		}
		return null;
	}

	/**
	 * @return the feature description the row carries (a feature of its service), else the one held by
	 *         the geo source of the recordset, or null
	 */
	public FeatureDescription getFeatureDesc() {
		if (record instanceof FeatureGeometryProvider && ((FeatureGeometryProvider) record).getFeatureDescription() != null) {
			return ((FeatureGeometryProvider) record).getFeatureDescription();
		}
		final SymbologyLayer geoSource = recordset == null ? null : recordset.getGeoSource();
		if (geoSource == null) {
			return null;
		}
		return geoSource.getFeatureDescription(featureId);
	}

	/**
	 * @return the bounds of the feature geometry, or null without a feature
	 */
	public EnvelopeSyn getEnvelope() {
		final FeatureDescription feature = getFeatureDesc();
		return feature == null ? null : feature.getBounds();
	}

	/**
	 * Builds the dynamic selection markup of the record: the selection image of its recordset placed on
	 * the feature. Null when the recordset has no selection image or the feature is unknown.
	 */
	public MARKUP_IMAGE_Client buildMarkup() {
		final DynamicSelectionImage image = recordset == null ? null : recordset.getKey();
		final FeatureDescription feature = getFeatureDesc();
		if (image == null || feature == null || feature.getCentroid() == null || !image.isPrintDynamicSelection()) {
			return null;
		}
		final MARKUP_IMAGE_Client markup = new MARKUP_IMAGE_Client();
		markup.setUrl(image.getResolvedPath());
		markup.setX(feature.getCentroid().getX());
		markup.setY(feature.getCentroid().getY());
		markup.setXoffset(image.getXOffset());
		markup.setYoffset(image.getYOffset());
		return markup;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return Objects.equals(symbol, ((AbstractRecordItem<?>) obj).symbol);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(symbol);
	}

	@Override
	public String toString() {
		return getKey();
	}
}
