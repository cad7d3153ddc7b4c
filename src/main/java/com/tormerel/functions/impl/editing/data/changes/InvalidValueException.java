/*
 * Reports a rejected field value as an UncheckedException that carries a CLIENT_ERROR_CODE and the
 * field's display name as a message argument. The constructors differ in how the message and code
 * are chosen: a built message of name, type and value, a caller's message, or a built message plus
 * an extra argument. The field-and-value form derives the code from the field type, and getCode
 * returns the code of the user message cast to CLIENT_ERROR_CODE.
 */
package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.LayerField;

/**
 * An exception that is thrown when an attempt is made to convert a string
 * value to an incompatible type such as removing a non-null value from a
 * mandatory field.
 */
public class InvalidValueException extends UncheckedException {

	private static final long SERIAL_VERSION = -4823847490230863829L;

	/**
	 * Transient, so default Java serialization leaves it null after deserialization, and
	 * getErrorRecord then returns null.
	 */
	private final transient LayerField<?> field;

	public InvalidValueException(final LayerField<?> field) {
		// clearValue uses this form, which passes no value and MANDATORY_FIELD.
		this(field, null, CLIENT_ERROR_CODE.MANDATORY_FIELD);
	}

	public InvalidValueException(final LayerField<?> field, final Object value,
			final CLIENT_ERROR_CODE error) {
		super(
				InvalidValueException.buildMessage(field, value),
				null,
				error,
				field.getDisplayName());

		this.field = field;
	}

	public InvalidValueException(final LayerField<?> field, final String errorMessage,
			final CLIENT_ERROR_CODE error) {
		super(errorMessage, null, error, field.getDisplayName());
		this.field = field;
	}

	public InvalidValueException(final LayerField<?> field, final Object value,
			final CLIENT_ERROR_CODE error, final String errorMessage) {
		super(
				InvalidValueException.buildMessage(field, value),
				null,
				error,
				field.getDisplayName(),
				errorMessage);

		this.field = field;
	}

	public InvalidValueException(final LayerField<?> field,
			final Object value) {
		this(field,
		 value,
		 InvalidValueException.errorCodeForField(field));
	}

	public LayerField<?> getErrorRecord() {
		return this.field;
	}

	private static CLIENT_ERROR_CODE errorCodeForField(final LayerField<?> layerField) {
		// Numeric types such as INTEGER map to INVALID_NUMBER; any type not listed gets
		// INVALID_FORMAT.
		switch (layerField.getFieldType()) {
			case SINGLE:
			case DOUBLE:
			case SMALL_INTEGER:
			case INTEGER:
				return CLIENT_ERROR_CODE.INVALID_NUMBER;
			case DATE:
				return CLIENT_ERROR_CODE.DATE_FORMAT;
			case GEOMETRY:
				return CLIENT_ERROR_CODE.INVALID_GEOMETRY;
			default:
				return CLIENT_ERROR_CODE.INVALID_FORMAT;
		}
	}

	private static String buildMessage(final LayerField<?> field, final Object value) {
		final StringBuilder builder = new StringBuilder();
		builder.append("invalid value (");
		builder.append("field: ").append(field.getName()).append(", ");
		builder.append("type: ").append(field.getFieldType()).append(", ");
		// A null value appears as "null", for example "invalid value (field: AREA, type: DOUBLE,
		// value: null)".
		builder.append("value: ").append(value);
		builder.append(")");

		return builder.toString();
	}

	public CLIENT_ERROR_CODE getErrorCode() {
		return (CLIENT_ERROR_CODE) this.getUserMessage().getCode();
	}

	@Override
	public IErrorCode getCode() {
		return this.getErrorCode();
	}
}
