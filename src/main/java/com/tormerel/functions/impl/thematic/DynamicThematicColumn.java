/*
 * Describes a result column that has no fixed schema, using a string identifier, a generic type
 * and an attached Value_Field. The identifier serves as the column's identifier, its name and its
 * string form. The other metadata is fixed: nullable, writable, unindexed, no domain and zero
 * length.
 */
package com.tormerel.functions.impl.thematic;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.connectivity.thematic.Value_Field;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.bool.DescribedBoolean;

import javax.xml.namespace.QName;

/**
 * Represents a column in a result set that has no fixed schema.
 */
public class DynamicThematicColumn implements DataColumn {

	private final String identifier;

	private final EGenericType dataType;

	/**
	 * Kept only for callers of getValueField; none of the column's metadata methods read it.
	 */
	private final Value_Field valueField;

	public DynamicThematicColumn(final String identifier, final EGenericType dataType, final Value_Field valueField) {
		super();
		this.identifier = identifier;
		this.dataType = dataType;
		this.valueField = valueField;
	}

	@Override
	public String getIdentifier() {
		return this.identifier;
	}

	@Override
	public QName getQName() {
		// Columns here are keyed by a plain string only, so asking for a qualified name always
		// throws an unchecked exception instead of returning null.
		throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
	}

	@Override
	public String getName() {
		return this.identifier;
	}

	@Override
	public int getColumnLength() {
		// Zero because there is no length behind this column; use getGenericType() for the type.
		return 0;
	}

	@Override
	public EGenericType getGenericType() {
		return this.dataType;
	}

	public Value_Field getValueField() {
		return this.valueField;
	}

	@Override
	public boolean isNullable() {
		return true;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public DescribedBoolean getDomain() {
		return DescribedBoolean.FALSE;
	}

	@Override
	public boolean isIndexed() {
		return false;
	}

	@Override
	public String toString() {
		return this.identifier;
	}

}
