package com.tormerel.functions.impl.editing.data.fields;

import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.geoserver.LayerField;

/**
 * A field of an edited record: its editability in the record and the field of the service it edits.
 * Every {@link EditField} is one.
 */
public interface EditableField {

	/**
	 * @return whether and why the field takes part in the edit
	 */
	DescribedBoolean getDomain();

	/**
	 * @return the field of the service layer
	 */
	LayerField<?> getBaseField();
}
