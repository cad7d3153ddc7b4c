package com.tormerel.core.data;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.described.DescribedBoolean;
import javax.xml.namespace.QName;

public interface DataColumn<T> {

	String getLabel();

	String getName();

	EGenericType getGenericType();

	int getSqlType();

	ValueConverter getConverter();

	boolean isReadOnly();

	DescribedBoolean getDomain();

	String getIdentifier();

	boolean isNullable();

	QName getQName();

	String getName9();

	EGenericType getGenericType2();

	boolean isIndexed();

	boolean isCalculated();

	boolean isSearchable();

	String getColumnName();

	QName toQName();

	QName getXmlName();

	/* used: if (requiredType != column.getColumnGenericType()) { */

	int getColumnGenericType();

	/* used: values.add(converter.toComparable(o, fbParam.getDataType())); */

	EGenericType getDataType();

	/* used: if (!resultField.isSearchable() && EGenericType.BINARY != resultField.getDbCoreType()) { */

	Object getDbCoreType();

	/* used: final SchemaProperty property = getColumn_2(outputColumn.getFieldName()); */

	String getFieldName();

	/* used: return getValueColumn().getGenericDataType(); */

	EGenericType getGenericDataType();

	/* used: if( !column.getType().isComparable()) */

	EGenericType getType();

	/* used: if (resultField.isSynthetic()) { */

	default boolean isSynthetic() {
		return false;
	}

	/* used: String decimalNumber = DataColumn.toPlainNumber(numberWithFraction, localParser, nFraction); */

	public static String toPlainNumber(String text, NumberFormatter numberFormatter, int number) {
		throw new UnsupportedOperationException("toPlainNumber");
	}
}
// gen2
