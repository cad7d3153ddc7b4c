package com.tormerel.core.data;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.impl.querying.QueryRequest;
import java.util.Optional;

public interface AttachableDataTable {

	default AbstractField getField(String columnName) {
		throw new UnsupportedOperationException("getField");
	}

	String getNativeIdentifier();

	default boolean isSupportsEsriPrecision() {
		return false;
	}

	default SqlDialect getSqlSyntax() {
		throw new UnsupportedOperationException("getSqlSyntax");
	}

	default AbstractField getSubtypeField() {
		throw new UnsupportedOperationException("getSubtypeField");
	}

	Boolean hasAttachments();

	Optional<String> getAttachmentContainerNativeId();

	RowIterator query(QueryRequest<?> query);
}
