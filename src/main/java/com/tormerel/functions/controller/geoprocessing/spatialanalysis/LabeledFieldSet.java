/*
 * Holds a choice's name, its display label and the field refs that depend on it, built either from
 * a layer field or from a plain string.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.functions.geoserver.agsrest.column.AbstractField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabeledFieldSet {
	private final String name;
	private final String label;
	private final List<FieldRef> fields;
	private LabeledFieldSet(final String name, final String label, final List<FieldRef> fields) {
		this.name = name;
		this.label = label;
		// The given list is copied into an unmodifiable one, so later changes to the caller's list
		// do not show here.
		this.fields = Collections.unmodifiableList(new ArrayList<>(fields));
	}

	public static LabeledFieldSet of(final AbstractField item) {
		// Name comes from getName9 and label from getFieldName, with no dependent fields.
		return new LabeledFieldSet(item.getName9(), item.getFieldName(), Collections.emptyList());
	}

	/** Same as {@link #of(AbstractField)}. */
	public static LabeledFieldSet fromField(final AbstractField item) {
		return of(item);
	}

	public static LabeledFieldSet of(final AbstractField item, final List<FieldRef> fields) {
		return new LabeledFieldSet(item.getName9(), item.getFieldName(), fields);
	}

	public static LabeledFieldSet of(final String arg) {
		// The String variants use the same text for both name and label.
		return new LabeledFieldSet(arg, arg, Collections.emptyList());
	}

	public static LabeledFieldSet of(final String name, final List<FieldRef> fields) {
		return new LabeledFieldSet(name, name, fields);
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public List<FieldRef> getFields() {
		return fields;
	}
}
