package com.tormerel.core.data;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.impl.querying.QueryRequest;
import java.util.Optional;

public interface AttachableDataTable {

	AbstractField getField(String columnName);

	String getNativeIdentifier();

	/** The field that holds the subtype of a record; null when the table has no subtypes. */
	LayerField<?> getSubtypeField();

	default boolean isSupportsEsriPrecision() {
		return false;
	}

	Boolean hasAttachments();

	Optional<String> getAttachmentContainerNativeId();

	RowIterator query(QueryRequest<?> query);
}
