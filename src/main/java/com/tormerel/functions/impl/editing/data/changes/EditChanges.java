/*
 * Gathers the values to write for edit fields, keyed by field, and marks some fields as final so
 * that later stores leave their value alone. Values arrive directly through setValue and
 * setFinalValue, or from a field's default through setField and setFinalField. Defaults are
 * converted by the field's value converter, or by EditValueConverter for date and fixed-number
 * types. removeUnchanged compares another instance's values against this one and drops the fields
 * whose converted value is equal. getValue throws for a field with no entry, so callers check
 * hasValue first.
 */
package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class EditChanges {

	/**
	 * Fields whose value is locked; entries are added without a duplicate check, so a field can
	 * appear more than once.
	 */
	private final List<EditField<?>> fieldsWithFinalValues = new ArrayList<EditField<?>>();
	/**
	 * A key present with a null value means the field is set to empty, which differs from a field
	 * with no entry at all.
	 */
	private final Map<EditField<?>, Object> checkedValuesByFields = new HashMap<EditField<?>, Object>();

	/**
	 * For each field in the other instance that is not final here and has a comparable domain, a
	 * null new value equals only a null old value. Otherwise the new value is converted and
	 * compared to the stored one, which is not converted again, so it must already be in converted
	 * form. Equal fields are removed from this instance; differing ones are logged together at
	 * debug level.
	 */
	protected void removeUnchanged(EditChanges values) {
		LogBuffer buf = new LogBuffer("Edit values changes:");
		for (EditField field : values.checkedValuesByFields.keySet()) {
			if (!isFinalField(field)) {
				if (field.getDomain().isComparable()) {	
					Object oldValue = this.checkedValuesByFields.get(field);
					Object newValue = values.checkedValuesByFields.get(field);					
					boolean equals = false;
					if (newValue == null) {
						equals = oldValue == null;
					} 
					else { 		
						// Conversion can throw InvalidValueException when a regex-validated field
						// does not match.
						newValue = EditValueConverter.convert(field, newValue);		
						equals = newValue.equals(oldValue);		
					}			
					if (equals) {
						this.checkedValuesByFields.remove(field);
					} 
					else {
						if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
							buf.newLine(field.getName9() + ": " + oldValue + " / " + newValue);
						}
					}				
				}
			}
		}
		if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {			
			Logs.FUNCTIONS_EDITING.debug(buf.toString());
		}
	}

	
	public void setField(EditField<?> field) {	
		loadField(field, false);
	}

	public void setFinalField(EditField<?> field) {
		loadField(field, true);
	}
	
	/**
	 * A null default is stored as null without conversion; the final flag is applied only after
	 * the value is stored.
	 */
	private void loadField(EditField<?> field, boolean addFinalField) {		
		Object value = field.getDefaultValue();
		if (value != null) {
			value = convertValue(field, value);
		}
		storeValue(field, value, addFinalField);
	}

	/**
	 * A field's own converter takes precedence; without one, only DATE and NUMBER_FIXED generic
	 * types are converted, and every other value is returned unchanged.
	 */
	private static Object convertValue(EditField<?> field, Object value) {
		ValueConverter converter = field.getConverter();
		if (converter != null) {
			return decodeValue(converter, field, value);			
		} 
		else {			
			//Convert the value to the expected data format
			if (field.getGenericType() == EGenericType.DATE || field.getGenericType() == EGenericType.NUMBER_FIXED) {				
				return EditValueConverter.convert(field, value);
			}
		}
		return value;
	}

	private static Object decodeValue(ValueConverter converter, EditField<?> field, Object value) {		
		// The converter is asked with the value's text form; when it resolves nothing, the raw
		// value is kept and the miss is logged at debug level.
		Object newValue = converter.resolveName(String.valueOf(value));
		if (newValue != null) {
			return newValue;
		} 
		else {
			if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {				
				Logs.FUNCTIONS_EDITING.debug("The codedValues " + converter.toString() + " does not contain any value " + value + ". Use the code to set the edit field " + field.toString());
			}
			return value;
		}
	}

	/**
	 * Only marks the field; any value already stored stays in place and can no longer be replaced.
	 */
	public void addFinalField(EditField<?> field) {
		this.fieldsWithFinalValues.add(field);
	}

	public boolean isFinalField(EditField<?> field) {
		return this.fieldsWithFinalValues.contains(field);
	}
	
	public void setValue(EditField<?> field, Object fieldValue) {
		storeValue(field, fieldValue, false);
	}

	public void setFinalValue(EditField<?> field, Object fieldValue) {
		storeValue(field, fieldValue, true);
	}

	private void storeValue(EditField<?> field, Object fieldValue, boolean addFinalField) {
		// The final check comes before the field is marked, so setFinalValue(f, "A") stores "A"
		// and locks it, and a later setValue(f, "B") leaves "A".
		if (this.fieldsWithFinalValues.contains(field) == false) {
			// Void values are stored as null, so one empty form represents them all.
			if (Objects.isVoid(fieldValue)) {
				this.checkedValuesByFields.put(field, null);
			} 
			else {
				this.checkedValuesByFields.put(field, fieldValue);
			}
		}
		if (addFinalField) {
			this.fieldsWithFinalValues.add(field);
		}
	}

	public List<EditField<?>> getChangedFields() {
		// A new list, so callers can change it without touching the map; the order follows the
		// HashMap, not the order of insertion.
		List<EditField<?>> fields = new ArrayList<EditField<?>>();
		fields.addAll(this.checkedValuesByFields.keySet());
		return fields;
	}

	public Object getValue(DataColumn field) {
		if (this.checkedValuesByFields.containsKey(field)) {
			return this.checkedValuesByFields.get(field);
		} 
		else {
			// A missing entry throws, while a stored null is returned as null.
			throw ThrowableUtil.wrap("no value available for field (field: " + field.getName9() + ")", (Throwable) null);
		}
	}

	public boolean hasValue(DataColumn field) {
		return this.checkedValuesByFields.containsKey(field);
	}
	
	protected void clear() {
		this.fieldsWithFinalValues.clear();
		this.checkedValuesByFields.clear();
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("fieldsWithFinalValues", this.fieldsWithFinalValues);
		builder.append("checkedValuesByFields", this.checkedValuesByFields);
		return builder.toString();
	}

	/**
	 * The fields that have values; same as {@link #getChangedFields()}.
	 */
	public List<EditField<?>> getFields() {
		return getChangedFields();
	}

	/**
	 * Sets the value of the field; same as {@link #setValue(EditField, Object)}.
	 */
	public void addField(EditField<?> field, Object fieldValue) {
		setValue(field, fieldValue);
	}

	/**
	 * Same as {@link #setValue(EditField, Object)}.
	 */
	public void put(EditField<?> field, Object fieldValue) {
		setValue(field, fieldValue);
	}

	/**
	 * True if the column holds a final value, which later values must not overwrite.
	 */
	public boolean isIgnored(DataColumn column) {
		// A column counts as final when it equals a final field or has the same column name, so a
		// separate column object with a matching name also matches.
		for (final EditField<?> field : this.fieldsWithFinalValues) {
			if (field.equals(column) || field.getColumnName().equals(column.getColumnName())) {
				return true;
			}
		}
		return false;
	}
}
