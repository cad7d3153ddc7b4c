package com.tormerel.core.data;

import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import java.util.Optional;

public interface AttachableDataTable {

	AbstractField getField(String columnName);

	String getNativeIdentifier();

	/** The field that holds the subtype of a record; null when the table has no subtypes. */
	LayerField<?> getSubtypeField();

	Boolean hasAttachments();

	Optional<String> getAttachmentContainerNativeId();
}
