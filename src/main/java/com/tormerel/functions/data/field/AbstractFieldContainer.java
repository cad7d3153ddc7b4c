/*
 * Keeps an ordered list of typed columns that belong to one data table, and subclasses build new
 * columns through createColumn. getOrCreateColumn looks a column up by exact name, builds it only
 * when the lookup fails, and then passes it to addColumn either way. findColumn adds a
 * case-insensitive retry on top of the exact-name scan in getColumn.
 */
package com.tormerel.functions.data.field;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.FixedList;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractFieldContainer<T extends DataColumn, P extends ConfigParameter> {

	/**
	 * Required at construction; a null table fails fast with a NullPointerException whose message
	 * is "container".
	 */
	private final DataTable dataContainer;
	private final FixedList<T> columns;

	protected AbstractFieldContainer(final DataTable dataContainer) {
		this.columns = new FixedList<>();
		this.dataContainer = Objects.requireNonNull(dataContainer, "container");
	}

	protected abstract T createColumn(DataColumn source, P config);

	@SuppressWarnings("unchecked")
	protected T getOrCreateColumn(final DataColumn source, P config) {
		DataColumn col = getColumn(source.getName());
		if (col == null)
			col = createColumn(source, config);
		addColumn((T) col);
		return (T) col;
	}

	public void addColumn(T col) {
		this.columns.addOrMoveToLastPositionWhenAlreadyExists(col);
	}

	@SuppressWarnings("unchecked")
	public T getColumn(String colName) {
		for (DataColumn col : getColumns())
			if (col.getName().equals(colName))
				return (T) col;
		return null;
	}

	/**
	 * Similar to {@link #getColumn(String)}, this method tries to case-sensitive find the requested column,
	 * but when not found the match is tried again case-insensitive.
	 */
	public T findColumn(String colName) {
		// An exact match is tried first, so a column whose name differs only in case can't shadow
		// an exact one.
		final DataColumn col = getColumn(colName);
		if (col != null)
			return (T) col;
		for (DataColumn c : getColumns())
			if (c.getName().equalsIgnoreCase(colName))
				return (T) c;
		return null;
	}

	/**
	 * Returns the container's own list object, not a copy.
	 */
	public List<T> getColumns() {
		return this.columns;
	}

	public int columnCount() {
		return getColumns().size();
	}

	@Override
	public String toString() {
		ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.append("dataContainer", this.dataContainer);
		b.append("fields", columns);
		return b.toString();
	}
	public final DataTable getContainer() {
		return dataContainer;
	}
}
