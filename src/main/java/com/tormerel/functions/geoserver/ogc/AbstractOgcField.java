/*
 * Base for OGC layer columns that are nothing but a string name. Each column is a nullable,
 * single-valued, unindexed, writable string column whose identifier, display name and column name
 * are the same string. Equality and hash rest only on that string and the concrete class. One
 * mutable flag, active, starts at the constructor's value: enableMapVisualization switches it on
 * and clearCache switches it off. isSearchable reports that flag, while isCalculated keeps
 * reporting the starting value.
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.bool.DescribedBoolean;
import com.tormerel.functions.impl.ConfigurableColumn;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Column of an OGC layer, identified by its name.
 */
public abstract class AbstractOgcField implements ConfigurableColumn<RESULTFIELD_Config> {

	protected static final String primaryKeyName = "SynerGIS_PK";
	/**
	 * Read once from a default-constructed config; every field reports this same value from
	 * getColumnLength.
	 */
	private final static int columnSize = (int) new RESULTFIELD_Config().getColumnsize();

	private final String identifier;

	private boolean active;
	private boolean defaultActive;

	/**
	 * Both the live flag and its remembered starting value take the same argument; only the live
	 * flag changes afterwards.
	 */
	protected AbstractOgcField(String identifier, boolean active) {
		this.identifier = identifier;
		this.active = active;
		this.defaultActive = active;
	}

	@Override
	public final void setSearchable(boolean searchable) {
		// no op
	}

	@Override
	public final boolean isMultiValued() {
		return false;
	}

	@Override
	public final void enableMapVisualization() {
		this.active = true;
	}

	@Override
	public final void clearCache() {
		this.active = false;
	}

	@Override
	public final String getDisplayName() {
		return identifier;
	}

	@Override
	public final Long getId() {
		return null;
	}

	@Override
	public final EGenericType getGenericType() {
		return EGenericType.STRING;
	}

	@Override
	public final String getIdentifier() {
		return identifier;
	}

	@Override
	public QName getQName() {
		// Always throws an unchecked exception, so callers needing the field's name must go
		// through getIdentifier instead.
		throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
	}

	@Override
	public final int getColumnLength() {
		return columnSize;
	}

	@Override
	public final String getColumnName() {
		return identifier;
	}

	@Override
	public final boolean isNullable() {
		return true;
	}

	@Override
	public final boolean isIndexed() {
		return false;
	}

	@Override
	public final boolean isReadOnly() {
		return false;
	}

	@Override
	public DescribedBoolean getDomain() {
		return DescribedBoolean.FALSE;
	}

	@Override
	public final boolean isSearchable() {
		return this.active;
	}

	/**
	 * Reports the constructor's starting value, not the live flag, so enableMapVisualization and
	 * clearCache never change what this returns.
	 */
	@Override
	public final boolean isCalculated() {
		return this.defaultActive;
	}

	@Override
	public String getAlias() {
		return null;
	}

	@Override
	public void setLabel(String label) {
		// no op
	}

	@Override
	public boolean equals(final Object rhs) {
		if (rhs == null) {
			return false;
		}
		if (rhs == this) {
			return true;
		}
		// Comparing exact classes rather than using instanceof keeps two different subclasses with
		// the same identifier unequal, and keeps equals symmetric.
		if (rhs.getClass() != this.getClass()) {
			return false;
		}
		final AbstractOgcField rhsField = (AbstractOgcField) rhs;
		return new EqualsBuilder().append(identifier, rhsField.identifier).isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes only the identifier, matching equals; two subclasses sharing a name get the same
		// hash but still compare unequal.
		final HashCodeBuilder builder = new HashCodeBuilder(17, 37).append(identifier);
		return builder.toHashCode();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

		builder.append("fieldName", identifier);

		return builder.toString();
	}

	/**
	 * The name of the property the field stands for, as {@link #getIdentifier()}.
	 */
	public String getPropertyName() {
		return getIdentifier();
	}

	/**
	 * The most characters a value of the field may have, as {@link #getMaxLength()}.
	 */
	@Override
	public int getLength() {
		return getMaxLength();
	}
}
