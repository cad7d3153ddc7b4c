package com.tormerel.core.data;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.impl.filtering.Filter2;
import java.util.List;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.functions.impl.filtering.Filter;

import java.util.List;
import java.util.Set;

/**
 * Converts the values of a column between their stored codes and their shown names (a coded value
 * domain, a subtype list or a lookup table). A column gives its converter with
 * {@link DataColumn#getConverter()}.
 */
public interface ValueConverter {

	/** The converter of the column; null when it has none. */
	static ValueConverter converterOf(DataColumn column) {
		return column == null ? null : column.getConverter();
	}

	static boolean hasConverter(DataColumn column) {
		return converterOf(column) != null;
	}

	static boolean hasNoConverter(DataColumn column) {
		return converterOf(column) == null;
	}

	/** True when the values of the column are shown as their codes, i.e. the column has no converter. */
	static boolean resolveCode(DataColumn column) {
		return hasNoConverter(column);
	}

	/** True if the name is one of the names. */
	boolean isKnown(String name);

	ValueList buildQuery(DomainType domain);

	ValueList buildFilterQuery(Filter filter);

	ValueList buildSearchQuery(Filter filter);

	/** Same as {@link #buildQuery(DomainType)} for the domain type of the same name. */
	default ValueList buildQuery(DomainType2 domain) {
		return buildQuery(DomainType.valueOf(domain.name()));
	}

	/** Same as {@link #buildQuery(DomainType)} for the domain type of the same name. */
	default ValueList buildQuery(DomainUsage usage) {
		return buildQuery(DomainType.valueOf(usage.name()));
	}

	/** Same as {@link #buildFilterQuery(Filter)}. */
	default ValueList buildFilterQuery(Filter2 filter) {
		return buildFilterQuery((Filter) filter);
	}

	/** Same as {@link #buildSearchQuery(Filter)}. */
	default ValueList buildSearchQuery(Filter2 filter) {
		return buildSearchQuery((Filter) filter);
	}

	/** Number of code/name pairs. */
	int getCount();

	/** The codes of the name (or of each of the names of a list). */
	String[] resolveCodes(Object name);

	/** The name of the code; the code itself when it has none. */
	String resolveName(String code);

	/** The code of the name; null when there is none. */
	String resolveCode(String name);

	/** The single codes of a text holding several. */
	String[] splitCodes(String codes);

	ValueList buildLikeQuery(String text, boolean loggingAllowed);

	/** The names that start with the text (or contain it, when searching backwards too). */
	Set<String> findNames(String name, boolean wildcardBackwards);

	/** The codes that start with the text (or contain it, when searching backwards too). */
	Set<String> findCodes(String code, boolean wildcardBackwards);

	boolean isReadOnly();

	/** Reloads the pairs from their source. */
	void refresh();

	DataColumn getPrimaryField();

	/** The distinct names of the codes. */
	List<String> resolveDistinct(List<String> codes);

	DataColumn[] getFields();

	DomainLookupType getLookupType();

	boolean isLoaded();

	/** The type of the codes. */
	EGenericType getDataType();

	/** A text that names the source of the pairs; equal texts mean equal converters. */
	String describe();

	/**
	 * The value as a value of the code type ({@link #getDataType()}): whole numbers for fixed number
	 * codes, decimal numbers for floating ones, booleans for boolean codes, texts otherwise. A value
	 * that does not read as the code type is given back as it is; null stays null.
	 */
	default Object convert(Object value) {
		if (value == null || getDataType() == null) {
			return value;
		}
		final String text = String.valueOf(value).trim();
		switch (getDataType()) {
			case NUMBER_FIXED:
				if (value instanceof Number) {
					return ((Number) value).longValue();
				}
				return text.matches(EGenericType.NUMBER_FIXED.getValidationExpression()) ? (Object) Long.valueOf(text.startsWith("+") ? text.substring(1) : text) : value;
			case NUMBER_FLOATING:
				if (value instanceof Number) {
					return ((Number) value).doubleValue();
				}
				return text.matches(EGenericType.NUMBER_FLOATING.getValidationExpression()) ? (Object) Double.valueOf(text.replace(',', '.')) : value;
			case BOOLEAN:
				if (value instanceof Boolean) {
					return value;
				}
				return text.matches(EGenericType.BOOLEAN.getValidationExpression()) ? (Object) Boolean.valueOf("true".equals(text) || "1".equals(text)) : value;
			case STRING:
				return String.valueOf(value);
			default:
				return value;
		}
	}
}
