/*
 * Turns one field bean from an ArcGIS REST layer description into a layer column that reports its
 * type, editability, nullability, length, digit counts and attached domains. The constructor fixes
 * name, alias, length and concrete type, and derives editability and nullability from the bean,
 * preferring feature-service flags when the bean carries them. Domains, subtypes, precision and
 * formats are filled in later through setters, so their getters return null until set.
 * getConverter picks one attached domain as value converter, and isCompatibleWith checks type,
 * length and digit counts before values are copied between layers.
 */
package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.feat.Field_Featureserver;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.ConverterProvider;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.agsrest.domain.DomainOwner;
import com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.RangeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.SubtypeRangeDomains;
import com.tormerel.functions.geoserver.agsrest.fieldtype.FieldTypes;
import com.tormerel.functions.geoserver.agsrest.column.subtype.DomainProvider;
import com.tormerel.functions.geoserver.agsrest.column.subtype.Subtypes;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Optional;

import javax.xml.namespace.QName;

/**
 * Those fields which are returned by an ArcGIS Rest layer, i.e. both {@link FeatureServiceField} and
 * {@link ServiceField}.
 */
public abstract class AbstractField<T extends ServiceMarker> implements ConverterProvider, LayerField<T>, DomainOwner, DomainProvider {
	/**
	 * The actual name of this database column.
	 */
	protected final String name;
	/**
	 * A name of this database column, used instead of the actual name.
	 */
	protected final String alias;
	/**
	 * The defined length of this database column.
	 */
	protected final Integer length;
	/**
	 * Range and coded-value domains, plain and per subtype, plus the subtypes; the constructor
	 * sets none of them, so each stays null until its setter runs.
	 */
	private RangeDomain rangeDomain;
	private SubtypeRangeDomains rangeDomainsBySubtype;
	private CodedValueDomain codedValueDomain;
	private SubtypeDomain codedValueDomainsBySubtype;
	private Subtypes subtypes;
	private final EConcreteType type;
	/**
	 * Whether the column accepts null, as derived by resolveNullable; it is exposed through
	 * allowsNull, not through isNullable.
	 */
	protected boolean nullable;
	private DescribedBoolean editable;
	private boolean required;
	/**
	 * Not assigned in this class; getDefaultValue returns it, so it is null unless a subclass sets
	 * it.
	 */
	protected Object value;
	/**
	 * After setPrecisionAndScale, precision holds the digits before the decimal separator (total
	 * precision minus scale) and scale the digits after it; both stay null when neither was given.
	 */
	protected Integer precision;
	protected Integer scale;
	protected DecimalFormat decimalFormat;
	private SimpleDateFormat dateFormat;

	AbstractField(Field fieldBean) {
		name = fieldBean.getName();
		alias = fieldBean.getAlias();
		length = fieldBean.getLength();
		// The type must be set before the next two calls, because resolveEditable and
		// resolveNullable fall back to its defaults.
		type = FieldTypes.toConcreteType(fieldBean);
		editable = resolveEditable(fieldBean);
		nullable = resolveNullable(fieldBean);
		required = type.isRequired();
		precision = null;
		scale = null;
		decimalFormat = null;
		dateFormat = null;
	}

	/**
	 * Marks the field as not editable, replacing what the constructor derived, and keeps the
	 * reason for callers of getDomain or getEditability.
	 */
	public void setEditableReason(final String reason) {
		editable = new DescribedBoolean(false, reason);
	}

	/**
	 * The decimal format is stored even when no precision or scale is given; the digit counts are
	 * stored only when validation passes, and an invalid pair throws after only the format has
	 * changed.
	 */
	public void setPrecisionAndScale(final Integer precision, final Integer scale, final DecimalFormat decimalFormat) {
		this.decimalFormat = decimalFormat;
		if (validatePrecisionAndScale(precision, scale)) {
			// Example: precision 10 with scale 2 stores 8 digits before and 2 after the separator.
			this.precision = precision - scale;
			this.scale = scale;
		}
	}

	/**
	 * Returns false when both values are null, true for a usable pair, and throws for every other
	 * combination, so callers never store a half-set pair.
	 */
	private boolean validatePrecisionAndScale(final Integer precision, final Integer scale) {
		if (precision == null && scale == null) {
			return false;
		}
		// True when exactly one of the two is null; the unboxing in the range check below needs
		// both to be present.
		if (Boolean.logicalXor(precision == null, scale == null)) {
			throw new UncheckedException(
					String.format(
							"Unexpected values received while initalizing the precision and scale of the field '%s' "
									+ "on the layer '%s': Either both the precision ('%s') and scale ('%s') must be "
									+ "set or none.",
							getName(),
							getLayer().getName(),
							precision,
							scale
					),
					null,
					LOG_ERROR_CODE.NOT_SUPPORTED
			);
		}
		// Both are non-null here. Scale 3 with precision 2 is rejected, as is any negative scale;
		// scale 0 with precision 5 passes and leaves 5 digits before the separator.
		if (scale < 0 || precision < scale) {
			throw new UncheckedException(
					String.format(
							"Unexpected values received while initalizing the precision and scale of the field '%s' "
									+ "on the layer '%s': The precision ('%s') must be greater or equal to the scale "
									+ "('%s') which must be greater or equal to 0.",
							getName(),
							getLayer().getName(),
							precision,
							scale
					),
					null,
					LOG_ERROR_CODE.NOT_SUPPORTED
			);
		}
		return true;
	}

	@Override
	public String getIdentifier() {
		return getName();
	}

	@Override
	public QName getQName() {
		throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return getName();
	}

	@Override
	public Object getDefaultValue() {
		return value;
	}

	@Override
	public String getFieldName() {
		return alias;
	}

	@Override
	public Subtypes getRangeDomains() {
		return subtypes;
	}

	public void setSubtypes(final Subtypes result) {
		subtypes = result;
	}

	@Override
	public RangeDomain getFieldInfo() {
		return rangeDomain;
	}

	void setRangeDomain(final RangeDomain domain) {
		rangeDomain = domain;
	}

	@Override
	public SubtypeRangeDomains getDomainRegistry() {
		return rangeDomainsBySubtype;
	}

	void setRangeDomainsBySubtype(final SubtypeRangeDomains domain) {
		rangeDomainsBySubtype = domain;
	}

	@Override
	public CodedValueDomain getCodedDomain() {
		return codedValueDomain;
	}

	protected void setCodedValueDomain(final CodedValueDomain codedDomain) {
		codedValueDomain = codedDomain;
	}

	@Override
	public SubtypeDomain getSubtypeDomain() {
		return codedValueDomainsBySubtype;
	}

	protected void setCodedValueDomainsBySubtype(final SubtypeDomain domain) {
		codedValueDomainsBySubtype = domain;
	}

	@Override
	public ValueConverter getConverter() {
		// The order sets the priority: per-subtype coded domains win, then the domain of the
		// subtypes, then the plain coded domain; range domains are not used as converter, and null
		// means no converter applies.
		if (getSubtypeDomain() != null) {
			return getSubtypeDomain();
		}
		if (getRangeDomains() != null) {
			return getRangeDomains().getDomain();
		}
		if (getCodedDomain() != null) {
			return getCodedDomain();
		}
		return null;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append(getName());
		final String alias = getFieldName();
		// The alias is shown only when it is non-void and differs from the name, giving e.g. "CITY
		// ( alias City ), " followed by the type.
		if (!Objects.isVoid(alias) && !alias.equals(getName())) {
			builder.append(" ( alias ").append(alias).append(" )");
		}
		builder.append(", ").append(getFieldType());
		// Each domain and the subtypes are appended only when set, so a field without them prints
		// just name, alias and type.
		Optional.ofNullable(getFieldInfo()).ifPresent(domain -> builder.append(", range-domain: ").append(domain));
		Optional.ofNullable(getDomainRegistry()).ifPresent(domains -> builder.append(", range-domains-bysubtype: ").append(domains));
		Optional.ofNullable(getCodedDomain()).ifPresent(domain -> builder.append(", codedvalue-domain: ").append(domain));
		Optional.ofNullable(getSubtypeDomain()).ifPresent(domains -> builder.append(", codedvalue-domains-bysubtype: ").append(domains));
		Optional.ofNullable(getRangeDomains()).ifPresent(types -> builder.append(", subtypes: ").append(types));
		return builder.toString();
	}

	@Override
	public EConcreteType getFieldType() {
		return type;
	}

	@Override
	public EGenericType getGenericType() {
		return getFieldType().getGenericType();
	}

	@Override
	public int getColumnLength() {
		// Only string-typed columns report their length; every other type, and a string without a
		// length, yields 0.
		if (length != null && getFieldType().getGenericType() == EGenericType.STRING) {
			return length;
		}
		return 0;
	}

	@Override
	public Integer getRangeMin() {
		return precision;
	}

	@Override
	public Integer getRangeMax() {
		return scale;
	}

	public DecimalFormat getDecimalFormat() {
		return decimalFormat;
	}

	@Override
	public DescribedBoolean getDomain() {
		return editable;
	}

	@Override
	public boolean isSearchable() {
		return getGenericType() == EGenericType.BINARY;
	}

	@Override
	public boolean isNullable() {
		return true;
	}

	@Override
	public boolean allowsNull() {
		return nullable;
	}

	@Override
	public boolean isRequired() {
		return required;
	}

	@Override
	public boolean isReadOnly() {
		return getGenericType() != EGenericType.BINARY;
	}

	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(final SimpleDateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the name alone, matching equals, which compares only class and name; fields with
		// equal names but different types or domains are therefore equal.
		result = prime * result + (name == null ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires the exact same runtime class, so instances of two different subclasses are
		// never equal even when their names match.
		return obj != null
				&& getClass() == obj.getClass()
				&& hasSameName((AbstractField) obj);
	}

	/**
	 * Null-aware name comparison: two null names count as equal.
	 */
	private boolean hasSameName(final AbstractField other) {
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean supportsDomain() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * in addition to said equality indicative parameters, the allowed number of digits before a decimal separator and
	 * that after a decimal separator have to be equal or greater than those of the other field.
	 */
	@Override
	public boolean isCompatibleWith(final LayerField<T> other) {
		// when are two fields compatible, i.e. can later on be set interchangeable (copied from source layer to target
		// layer by means of a feature edit action)
		if (null == other) {
			return false;
		}
		// Non-string columns both report a length of 0, so for them the length check reduces to
		// the type check.
		boolean answer = this.getFieldType() == other.getFieldType() && this.getColumnLength() == other.getColumnLength();
		// Digit counts matter only when both sides know them; if either lacks precision, type and
		// length alone decide.
		if (hasPrecision() && other.hasPrecision()) {
			// This field is the target and other the source: a target with 8 digits before and 2
			// after the separator accepts a source with 6 and 2, but not one with 9 and 2.
			final boolean allowedDigitsBeforeDecimalSeparator = (getRangeMin() >= other.getRangeMin());
			final boolean allowedDigitsAfterDecimalSeparator = (getRangeMax() >= other.getRangeMax());
			answer = answer && allowedDigitsBeforeDecimalSeparator && allowedDigitsAfterDecimalSeparator;
			if (!answer) {
				final String message = String.format(
						"The field '%s' of the target layer %s cannot be set using a 'copy from' edit action, because "
								+ "it has a different precision that the corresponding field of the source layer "
								+ "%s. %sallowedDigitsBeforeDecimalSeparator (of source field)=%s, (of target "
								+ "field)=%s; allowedDigitsAfterDecimalSeparator (of source field)= %s, (of target "
								+ "field)=%s",
						getDisplayName(),
						getLayer().getVerboseLayerAndServiceName(),
						other.getLayer().getVerboseLayerAndServiceName(),
						FileUtil.NEW_LINE,
						other.getRangeMin(),
						getRangeMin(),
						other.getRangeMax(),
						getRangeMax()
				);
				// Logged whenever the combined answer is false, including a type or length
				// mismatch found above; the method still just returns false instead of throwing.
				ThrowableUtil.logWarn(Logs.CONFIG, message, null);
			}
		}
		return answer;
	}

	/**
	 * Determines whether this field can be edited, preferring the editable flag of an ArcGIS feature service field
	 * over the default of the field type.
	 */
	private DescribedBoolean resolveEditable(final Field fieldBean) {
		// Only feature-service beans carry an editable flag; any other bean takes the default of
		// its field type.
		if (fieldBean instanceof Field_Featureserver) {
			final Field_Featureserver fsField = (Field_Featureserver) fieldBean;
			// A reason is attached only when the service reports the field as not editable; an
			// editable field gets an empty reason, and a missing flag falls back to the type
			// default.
			return fsField.isEditable() != null
					? new DescribedBoolean(
							fsField.isEditable(),
							!Boolean.TRUE.equals(fsField.isEditable())
									? "ArcGIS feature service gave us this information"
									: ""
					)
					: type.isEditable();
		}
		return getFieldType().isEditable();
	}

	private boolean resolveNullable(final Field fieldBean) {
		if (fieldBean instanceof Field_Featureserver) {
			final Field_Featureserver fsField = (Field_Featureserver) fieldBean;
			// A missing nullable flag, like any non-feature-service bean, falls back to the
			// editability value of the field type.
			return fsField.isNullable() != null ? com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(fsField.isNullable()) : getFieldType().isEditable().getValue();
		}
		return getFieldType().isEditable().getValue();
	}

	/**
	 * Whether the field may stay empty, as {@link #allowsNull()}.
	 */
	@Override
	public boolean isNullable2() {
		// Delegates to allowsNull and not to isNullable, which returns true for every field.
		return allowsNull();
	}

	/**
	 * Whether the field can be edited, as the editability of {@link #getDomain()} tells.
	 */
	@Override
	public boolean isEditable2() {
		// Unwraps the editability set by the constructor or later by setEditableReason.
		return getDomain().getValue();
	}

	/**
	 * Whether precision and scale are both known for the field (see
	 * {@link #setPrecisionAndScale(Integer, Integer, DecimalFormat)}).
	 */
	public boolean hasPrecision() {
		// Both are null or both set, since setPrecisionAndScale stores them together; requiring
		// both keeps the unboxing of the digit counts in isCompatibleWith from failing.
		return precision != null && scale != null;
	}

	/**
	 * Whether the service lets the field be edited, with the reason when it does not.
	 */
	public DescribedBoolean getEditability() {
		return editable;
	}

	/**
	 * The layer the field belongs to, as {@link #getLayer()}.
	 */
	public QueryableLayer<T> getQueryableLayer() {
		return getLayer();
	}

	/**
	 * The name of the field to show, as {@link #getDisplayName()}.
	 */
	@Override
	public String getDisplayName4() {
		return getDisplayName();
	}
}
