/*
 * Base for a queryable OGC layer made of a name, an identifier parsed from a string, and an
 * ordered column list. The primary column goes first in that list, followed by the given columns.
 * Lookups by name go through `findColumn`, and `getColumn` delegates to it.
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.impl.querying.Queryable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractOgcLayer<C extends AbstractOgcField> implements Queryable {

	protected GenIdentifier identifier;
	private final String name;
	private final List<C> columns;

	public AbstractOgcLayer(final String identifierString, final String name, final Collection<C> columns,
			final C primaryColumn) {
		this.identifier = GenIdentifier.fromString(identifierString);
		this.name = name;
		this.columns = new ArrayList<>();
		// The primary column is added first, so if it also appears in `columns`, `findColumn`
		// returns this first copy.
		this.columns.add(primaryColumn);
		this.columns.addAll(columns);
	}

	public abstract C getKeyColumn();

	public final C findColumn(final String columnName) {
		// Linear scan with exact, case-sensitive name match; the first match wins and no match
		// gives null.
		for (final AbstractOgcField column : this.columns) {
			if (column.getColumnName().equals(columnName)) {
				return (C) column;
			}
		}
		return null;
	}

	@Override
	public final List<C> getColumns() {
		// Returns the internal list itself, so changes made by callers alter this layer's columns.
		return columns;
	}

	@Override
	public final GenIdentifier getNewGenIdentifier() {
		return this.identifier;
	}

	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public final String getNativeIdentifier() {
		// Reads the protected, non-final `identifier`, so it reflects any value a subclass
		// assigned later.
		return this.getNewGenIdentifier().toString();
	}

	@Override
	public boolean isSpatialContainer() {
		return true;
	}

	@Override
	public DataColumn getPrimaryColumn() {
		return getKeyColumn();
	}

	@Override
	public DataColumn getColumn(final String name) {
		return findColumn(name);
	}
}
