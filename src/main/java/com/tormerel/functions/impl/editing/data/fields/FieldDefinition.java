package com.tormerel.functions.impl.editing.data.fields;

/**
 * The definition of a field of an edited record, as the transactions write it: its name, its
 * editability and the field of the service. Every {@link EditField} is one.
 *
 * @param <T> the kind of service of the field
 */
public interface FieldDefinition<T> extends EditableField {

	/**
	 * @return the name of the field in the service
	 */
	String getName();
}
