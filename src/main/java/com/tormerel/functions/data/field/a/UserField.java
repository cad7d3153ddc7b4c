/*
 * Wraps a base column with a display configuration and forwards most column properties to it,
 * while resolving a lookup once at construction. A converter on the column that is itself a
 * LookupSource wins and disables the project's lookup definition; otherwise a configured
 * definition yields a LookupSource that is refreshed once and dropped if that fails. getLookup
 * refreshes on every call, and getGenericType, getLookupLength and getConverter all prefer that
 * lookup over the column's own converter. Equality and hashing depend only on the trimmed column
 * name, ignoring case.
 */
package com.tormerel.functions.data.field.a;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ConverterProvider;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.data.SortableDataItem;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.geoserver.ColumnTypeProvider;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.agsrest.domain.DomainOwner;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;

import java.math.BigInteger;
import java.util.Locale;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Abstract implementation of a user-configurable data column which wraps a base column together
 * with its display configuration and an optional lookup.
 */
public abstract class UserField implements DataColumn, ConverterProvider, ColumnTypeProvider {

	private final DataColumn column;
	/**
	 * Null when the field has no lookup; it is set in the constructor, or later by copyLookupFrom
	 * only while it is still null.
	 */
	private LookupSource lookup;
	private final SortableDataItem<? extends ConfigParameter> config;
	/**
	 * True when a configured lookup was built while the column already had a converter;
	 * getConverter then returns the lookup, even null, instead of falling back to the column's
	 * converter.
	 */
	private boolean lookupOverridden;

	public UserField(final DataColumn col, final SortableDataItem<? extends ConfigParameter> config) {
		// Each null check puts the other argument into its message so the failing field can be
		// identified.
		if (col == null)
				throw ThrowableUtil.create(("Column is null (missing). User field (configuration: "
						+ config + ") cannot be created"));
		else if (config == null)
			throw ThrowableUtil.create("Display configuration of the field " + col + " is null. User field cannot be created");
		this.column = col;
		this.config = config;
		// createLookup reads this.column and this.config, so both must be assigned before this
		// call.
		this.lookup = createLookup(col, config);
	}

	private LookupSource createLookup(DataColumn column, SortableDataItem<? extends ConfigParameter> config) {
		LookupSource result;
		final ValueConverter converter = ValueConverter.converterOf(this.column);
		if (converter instanceof LookupSource) {
			// The column's own lookup takes precedence over any lookup definition in the
			// configuration.
			result = overrideLookup(column, this.config.getDefinition(), converter);
		}
		else if (this.config.getDefinition() != null)
			result = createConfiguredLookup(column, config, converter);
		else result = null;
		return result;
	}
	private static LookupSource overrideLookup(DataColumn column
			, LookupDefinition lookupDefinition, ValueConverter converter) {
		if (lookupDefinition != null)
			lookupDefinition.getConfigParameter().disable(String.format("Lookup on the field %s overrules the lookup configured in the project.", column.toString())
					, null, LOG_ERROR_CODE.LOOKUP_OVERRIDEN);
		return (LookupSource) converter;
	}
	private LookupSource createConfiguredLookup(DataColumn column, SortableDataItem<? extends ConfigParameter> config, ValueConverter converter) {
		LookupSource result = new LookupSource(config);
		try {
			// The flag is only set after refresh succeeds, so a failed refresh leaves
			// lookupOverridden false and the column converter remains the fallback.
			result.refresh();
			lookupOverridden = converter != null;
			if (lookupOverridden)
				new UncheckedException(String.format("Lookup configuration on the field %s overrules the ESRI domain/subtype definition.", column.toString())
						, null, LOG_ERROR_CODE.AGS_DOMAIN_OVERRIDEN).log();
		} catch (UncheckedException ex) {
			result = null;
			ThrowableUtil.wrap(String.format("Configured lookup on the field %s cannot be used", column.toString()), ex).log();
		}
		return result;
	}

	public DataColumn getColumn() {
		return column;
	}

	public void copyLookupFrom(UserField field) {
		// A field that already has a lookup keeps it; otherwise both the lookup and the override
		// flag are taken from the other field, even when that one has none.
		if (lookup != null)
			return;
		this.lookup = field.lookup;
		this.lookupOverridden = field.lookupOverridden;
	}

	public LookupSource getLookup() {
		LookupSource result;
		if (this.lookup == null)
			result = null;
		else try {
			// The lookup is refreshed on every call; a failure is logged with the NO_LOOKUP code
			// and the display name and returns null, but the stored lookup is kept so later calls
			// try again.
			this.lookup.refresh();
			result = this.lookup;
		} catch (UncheckedException ex) {
			ThrowableUtil.wrapWithCode(String.format("Lookup not available for the configured field %s.", getName()), ex
					, CLIENT_ERROR_CODE.NO_LOOKUP, getDisplayName()).log();
			result = null;
		}
		return result;
	}

	@Override
	public String getName() {
		return getColumn().getName();
	}

	/** Same as {@link #getName()}: the column's name, also where the field's identifier is another (a search field's id). */
	@Override
	public String getName9() {
		return getName();
	}

	@Override
	public EGenericType getGenericType() {
		final LookupSource lookup = getLookup();
		// Type resolution order: lookup data type, then the converter's data type, then the base
		// column's generic type; an exception from the lookup falls through to the converter.
		if (lookup != null) {
			try {
				lookup.refresh();
				return lookup.getDataType();
			}
			catch (Exception exx) {
				ThrowableUtil.wrapWithCode(String.format("Failed to get the lookup field type for the field %s.", getName()), exx, LOG_ERROR_CODE.FAILOVER);
				// fallthrough
			}
		}
		final ValueConverter converter = getConverter();
		if (converter != null)
			return converter.getDataType();
		return column.getGenericType();
	}

	@Override
	public EConcreteType getFieldType() {
		final EConcreteType result;
		// Columns that cannot report a concrete type are treated as STRING.
		if (column instanceof ColumnTypeProvider)
			result = ((ColumnTypeProvider)column).getFieldType();
		else result = EConcreteType.STRING;
		return result;
	}
	public DataColumn getBaseColumn() {
		return column;
	}

	/**
	 * Returns whichever is larger, the column length or the lookup entry count.
	 */
	@Override
	public int getColumnLength() {
		// For example, a column length of 10 and a lookup with 25 entries gives 25.
		return Math.max(this.column.getColumnLength(), getLookupLength());
	}

	public int getLookupLength() {
		final LookupSource lookup = getLookup();
		int result;
		if (lookup != null) {
			// With a lookup its entry count is used; otherwise the column converter's count, or 0
			// when the column has no converter.
			result = lookup.getCount();
		}
		else {
			@SuppressWarnings("rawtypes")
			final ValueConverter converter = ValueConverter.converterOf(this.column);
			result = converter == null ? 0 : converter.getCount();
		}
		return result;
	}

	@Override
	public ValueConverter getConverter() {
		ValueConverter result;
		// A field owning a subtype domain always uses the column's converter and skips the lookup
		// entirely.
		if (this instanceof DomainOwner && ((DomainOwner) this).getSubtypeDomain() != null)
			return ValueConverter.converterOf(this.column);
		LookupSource lookup = this.getLookup();
		if (lookup == null && !this.lookupOverridden)
			result = ValueConverter.converterOf(this.column);
		else result = lookup;
		return result;
	}

	@Override
	public boolean isReadOnly() {
		return this.column.isReadOnly();
	}

	@Override
	public boolean isCalculated() {
		return this.column.isCalculated();
	}

	@Override
	public boolean isSearchable() {
		return this.column.isSearchable();
	}

	@Override
	public DescribedBoolean getDomain() {
		return this.column.getDomain();
	}

	@Override
	public String getIdentifier() {
		return this.column.getIdentifier();
	}

	public String getDisplayName() {
		// Fallback order: configured display name, then the layer field name or fake field
		// caption, then the column name.
		String result = config.getDisplayName();
		if (result != null)
			return result;
		if (this.column instanceof LayerField)
			result = ((LayerField) column).getFieldName();
		else if (this.column instanceof FakeField)
			result = ((FakeField) this.column).getCaption();
		return result != null ? result : this.column.getName();
	}
	public final boolean isHidden() {
		return this.config.isHidden();
	}

	@Override
	public final boolean isNullable() {
		return this.config.isAlphanumericSort();
	}
	public ResultDescription createQuery(BigInteger rows, boolean descending) {
		// Passes the hidden flag so the query description knows whether this field is hidden.
		return ResultDescription.forColumnWithLimit(this, rows, descending
				, isHidden());
	}
	@Override
	public int hashCode() {
		HashCodeBuilder b = new HashCodeBuilder();
		// Lowercasing with a fixed locale keeps the hash consistent with the case-insensitive
		// comparison in sameColumn regardless of the default locale; " Name " and "NAME" hash
		// alike.
		b.append(trimName(this.column.getName()).toLowerCase(Locale.ENGLISH));
		return b.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		else if (obj == null || !UserField.class.isAssignableFrom(obj.getClass()))
			return false;
		else return sameColumn(obj);
	}
	private boolean sameColumn(Object other) {
		final UserField cOther = (UserField) other;
		if (this.column == null) {
			if (cOther.column != null)
				return false;
		} else if (trimName(this.column.getName()).equalsIgnoreCase(trimName(cOther.column.getName())))
			return true;
		return false;
	}

	private static String trimName(String name) {
		return StringUtils.trimToEmpty(name);
	}
	@Override
	public QName getQName() {
		// Always throws; this field type has no qualified name.
		throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
	}

	@Override
	public String toString() {
		final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		b.append(this.getName());
		// getGenericType and getColumnLength both refresh the lookup, so printing a field can
		// trigger a refresh and log entries.
		b.append(this.getGenericType());
		b.append(this.getColumnLength());
		return b.toString();
	}

	/** Same as {@link #getColumn()}. */
	public DataColumn getColumn2() {
		return getColumn();
	}

	/** Same as {@link #getDisplayName()}. */
	public String getDisplayName4() {
		return getDisplayName();
	}
}
