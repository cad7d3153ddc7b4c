/*
 * Turns raw input into the stored form for a layer field's type. Void input becomes null. For an
 * EditField configured for regex validation, the input is first checked against the field's unique
 * key used as a pattern, and a failed match throws InvalidValueException. The value is then
 * dispatched on the field type to EditValues helpers, with text as the fallback.
 */
package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.Validation_Type_List;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.CoreUtil;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.impl.editing.data.EditValues;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class EditValueConverter {

	/**
	 * Only static methods; the class cannot be instantiated.
	 */
	private EditValueConverter() {
	}

	public static Object convert(LayerField<?> field, Object value) {
		if (Objects.isVoid(value)) {
			return null;
		}
		return convertByType(field, value);
	}

	private static Object convertByType(LayerField<?> field, Object value) {
		
		if (field instanceof EditField) {
			EditField<?> editField = (EditField<?>) field;
			String uniqueKey = editField.getUniqueKey();
			INPUTFIELD_Config config = editField.getConfig();
			// find() accepts a match anywhere in the text unless the pattern is anchored, so the
			// pattern "[0-9]" accepts "a1b"; the pattern is compiled again on every call.
			if (config != null && config.getValidation_Type() == Validation_Type_List.FORMAT___REGEX && uniqueKey != null && value != null) {
				// use regular expression of the uniqueKey to validate the input value
				Pattern pattern = Pattern.compile(uniqueKey);
				Matcher matcher = pattern.matcher(value.toString());
				if (!matcher.find()) {
					throw new InvalidValueException(field, value);
				}
			}
		}

		switch (field.getFieldType()) {
		case DATE:
			return convertDate(field, value);
		case DOUBLE:
		// SINGLE is handled the same way as DOUBLE.
		case SINGLE:
			return convertDouble(field, value);
		case INTEGER:
			return convertInteger(field, value);
		case SMALL_INTEGER:
			return convertSmallInteger(field, value);
		default:
			return toText(value);
		}
		
	}

	private static Object convertDate(LayerField<?> field, Object value) {
		// Date fields that have a value converter keep the text instead of being parsed as a date.
		if (ValueConverter.hasConverter(field)) {
			return toText(value);
		}
		return EditValues.toDate(field, value);
	}

	private static Object convertDouble(LayerField<?> field, Object value) {
		return EditValues.toDouble(field, value);
	}

	private static Object convertInteger(LayerField<?> field, Object value) {
		// For these integer fields the input is parsed as a date and stored in compact date form
		// instead of as a plain integer.
		if (field.isSearchable3()) {
			Date date = EditValues.toDate(field, value);
			return CoreUtil.DateFormatHelper.toCompactDate(new DateTime(date));
		} 
		else {
			return EditValues.toInteger(field, value);
		}
	}

	private static Object convertSmallInteger(LayerField<?> field, Object value) {
		// Only real Boolean objects on boolean-typed fields take this path; text such as "true"
		// goes to toInteger.
		if (EGenericType.BOOLEAN == field.getGenericType() && value instanceof Boolean) {
			// For boolean values a special conversion is done 
			Boolean booleanVal = (Boolean) value;
			return EditValues.booleanToInteger(booleanVal);
		}
		return EditValues.toInteger(field, value);
	}

	private static Object toText(Object value) {
		return String.valueOf(value);
	}

}
