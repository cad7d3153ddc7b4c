package com.tormerel.core.data;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.geoserver.agsrest.column.subtype.Subtypes;
import javax.xml.namespace.QName;

/** A column that converts its values; its defaults (e.g. {@link #isIndexed()}, {@link #isSearchable()}) are those of {@link DataColumn}. */
@SuppressWarnings("rawtypes")
public interface ConverterProvider extends DataColumn {

	String getIdentifier();

	QName getQName();

	String getName();

	String getDisplayName();

	ValueConverter getConverter();

	/** The range domains of the subtypes, where the converter holds them; null otherwise. */
	default Subtypes getRangeDomains() {
		final ValueConverter converter = getConverter();
		return converter instanceof Subtypes ? (Subtypes) converter : null;
	}

	EGenericType getGenericType();

	int getColumnLength();

	DescribedBoolean getDomain();

	boolean isNullable();

	default boolean allowsNull() {
		return false;
	}

	default boolean isRequired() {
		return false;
	}

	boolean isReadOnly();
}
