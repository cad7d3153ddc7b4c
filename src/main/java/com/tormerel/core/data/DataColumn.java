package com.tormerel.core.data;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.geoserver.EConcreteType;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.namespace.QName;

/**
 * A column (field) of a data set: its identifier and names, its type, how its values are converted
 * for display and what may be done with it.
 * <p>
 * Several properties are known under more than one name (e.g. getName and getName9, getGenericType
 * and getGenericType2, getQName and toQName); an implementation gives one of them and the others
 * follow from it.
 */
public interface DataColumn<T> extends com.tormerel.core.util.Identifiable, KeyField {

	/** The identifier by which the column is addressed. */
	@Override
	String getIdentifier();

	/** The name of the column; by default {@link #getName9()}. */
	default String getName() {
		return getName9();
	}

	/** Same as {@link #getName()}; by default the identifier. */
	default String getName9() {
		return getIdentifier();
	}

	/** The name of the column in its source (e.g. the database column); by default the name. */
	default String getColumnName() {
		return getName();
	}

	/** Same as {@link #getName()}. */
	default String getFieldName() {
		return getName();
	}

	/** The label shown to the user; by default the name. */
	default String getLabel() {
		return getName();
	}

	/** The type of the values; by default {@link #getGenericType2()}. Implementations give one of the two. */
	default EGenericType getGenericType() {
		return getGenericType2();
	}

	/** Same as {@link #getGenericType()}. Implementations give one of the two. */
	default EGenericType getGenericType2() {
		return getGenericType();
	}

	/** Same as {@link #getGenericType()}. */
	default EGenericType getDataType() {
		return getGenericType();
	}

	/** Same as {@link #getGenericType()}. */
	default EGenericType getDbCoreType() {
		return getGenericType();
	}

	/** Same as {@link #getGenericType()}. */
	default EGenericType getGenericDataType() {
		return getGenericType();
	}

	/** Same as {@link #getGenericType()}. */
	default EGenericType getType() {
		return getGenericType();
	}

	/** Same as {@link #getGenericType()}. */
	default EGenericType getColumnGenericType() {
		return getGenericType();
	}

	/** The length of the column; 0 when it has none. */
	default int getColumnLength() {
		return 0;
	}

	/** The most characters a value of the column may have; 0 (no limit) unless the column sets one. */
	default int getMaxLength() {
		return 0;
	}

	/** The XML name of the column; by default {@link #toQName()}. */
	default QName getQName() {
		return toQName();
	}

	/** Same as {@link #getQName()}; by default the identifier as local name. */
	default QName toQName() {
		return new QName(getIdentifier());
	}

	/** Same as {@link #getQName()}. */
	default QName getXmlName() {
		return getQName();
	}

	/** The converter between stored codes and shown names; null for a column without one. */
	default ValueConverter getConverter() {
		return null;
	}

	/** Whether the column has a domain (coded values), with the reason; by default none. */
	default DescribedBoolean getDomain() {
		return DescribedBoolean.FALSE;
	}

	default boolean isReadOnly() {
		return false;
	}

	default boolean isNullable() {
		return true;
	}

	default boolean isIndexed() {
		return false;
	}

	/** True for columns whose values are calculated, not stored. */
	default boolean isCalculated() {
		return false;
	}

	/** True for columns that can be searched. */
	default boolean isSearchable() {
		return true;
	}

	/** True for columns that exist only in the program, not in the source: the calculated ones. */
	default boolean isSynthetic() {
		return isCalculated();
	}

	/** True for columns whose values the program generates (see {@link #isSynthetic()}). */
	default boolean isGenerated() {
		return isSynthetic();
	}

	/**
	 * The field type of the column: what the source names it, by default the one its
	 * {@link #getGenericType() generic type} stands for (e.g. DATE for dates, DOUBLE for floating
	 * numbers); null for a column without a type.
	 */
	default EConcreteType getFieldType() {
		final EGenericType type = getGenericType();
		if (type == null) {
			return null;
		}
		switch (type) {
			case NUMBER_FIXED:
				return EConcreteType.INTEGER;
			case NUMBER_FLOATING:
				return EConcreteType.DOUBLE;
			case DATE:
				return EConcreteType.DATE;
			case BINARY:
				return EConcreteType.BLOB;
			default:
				return EConcreteType.STRING;
		}
	}

	/**
	 * A number given in the formatter's notation (e.g. "1.234,5" in German) as a plain decimal
	 * number with the number of fraction digits, e.g. "1234.50" for 2.
	 */
	static String toPlainNumber(String number, NumberFormatter formatter, int fractionDigits) {
		final Number parsed = formatter.parseNumber(number);
		if (parsed == null) {
			return null;
		}
		return new BigDecimal(parsed.toString()).setScale(fractionDigits, RoundingMode.HALF_UP).toPlainString();
	}
}
