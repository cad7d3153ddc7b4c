package com.tormerel.functions.impl;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.SortableDataItem;
import com.tormerel.functions.data.field.a.UserField;

/** Base implementation of {@link ConfigurableColumn} */
public abstract class AUserResultField<C extends ConfigParameter> extends UserField implements ConfigurableColumn<C> {

	private String label = null;

	private boolean forced;

	private boolean userDefined;

	private final SortableDataItem<? extends ConfigParameter> sortSource;

	public AUserResultField(DataColumn column, SortableDataItem<? extends ConfigParameter> source) {
		super(column, source);
		this.sortSource = source;
	}

	/**
	 * @return <code>true</code> if the configuration sorts the results by this field in descending order
	 */
	public boolean isSortDescending() {
		return sortSource.isSortDescending();
	}

	@Override
	public boolean isSingleValued() {
		return true;
	}

	/**
	 * Reports the column's calculated flag as the spatial flag.
	 */
	@Override
	public boolean isSpatial() {
		return getColumn().isCalculated();
	}

	@Override
	public void enableMapVisualization() {
		forced = true;
	}

	@Override
	public void clearCache() {
		forced = false;
	}

	@Override
	public void setSearchable(boolean mode) {
		userDefined = mode;
	}

	@Override
	public boolean isMultiValued() {
		return userDefined;
	}

	@Override
	public boolean isMapVisualizable() {
		return forced || getColumn().isSearchable();
	}

	/**
	 * A result column is searchable (carried for the map, not shown as a value of the records) when
	 * it is map visualizable; same as {@link #isMapVisualizable()}.
	 */
	@Override
	public boolean isSearchable() {
		return isMapVisualizable();
	}

	@Override
	public void setLabel(String userLabel) {
		label = userLabel;
	}

	@Override
	public String getAlias() {
		return label;
	}

	@Override
	public DataColumn getSourceColumn() {
		return super.getColumn();
	}

	/**
	 * The hash comes from the column while equality uses the identifier, so equal objects must
	 * share a column for hashing to stay consistent.
	 */
	@Override
	public int hashCode() {
		return getColumn().hashCode();
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof ConfigurableColumn) {
			return ((ConfigurableColumn) obj).getIdentifier().equals(getIdentifier());
		}
		return false;
	}
}
