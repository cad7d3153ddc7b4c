package com.tormerel.core.data;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.geoserver.agsrest.column.domain.coded.CodedValueDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.coded.SubtypeDomain;
import com.tormerel.functions.geoserver.agsrest.column.subtype.Subtypes;
import javax.xml.namespace.QName;

public interface ConverterProvider {

	String getIdentifier();

	QName getQName();

	String getName();

	String getDisplayName();

	Subtypes getRangeDomains();

	CodedValueDomain getCodedDomain();

	SubtypeDomain getSubtypeDomain();

	ValueConverter getConverter();

	EGenericType getGenericType();

	int getSqlType();

	DescribedBoolean getDomain();

	boolean isSearchable();

	boolean isNullable();

	boolean allowsNull();

	default boolean isRequired() {
		return false;
	}

	boolean isReadOnly();

	boolean isIndexed();
}
// gen2
