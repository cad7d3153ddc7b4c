/*
 * Builds a standalone string parameter whose offered values are the labels of a fixed list of
 * labeled field sets. It always reports itself as required, single-valued and typed STRING, and
 * its identifier also serves as its display text. Output value, description, shape type and
 * setValues return null, and parsing yields an empty Optional. Label lookups all go through
 * findChoice, which maps a picked label back to the set's name or fields.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.gpparam.DataType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ChoiceListGpParameter implements FieldValueSource, GpParameter2 {
	private final String identifier;
	private final List<LabeledFieldSet> choices;

	public ChoiceListGpParameter(String identifier, List<LabeledFieldSet> choices) {
		this.identifier = identifier;
		// The list is copied and wrapped so callers cannot change the choices afterwards; a null
		// list makes the ArrayList copy throw.
		this.choices = Collections.unmodifiableList(new ArrayList<>(choices));
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public Type_Mixed_Value_Complex getOutputValue() {
		return null;
	}

	@Override
	public String getText() {
		return identifier;
	}

	@Override
	public String getFieldDescription() {
		return null;
	}

	@Override
	public List<String> getValues() {
		return choices.stream() //
				.map(LabeledFieldSet::getLabel) //
				.collect(Collectors.toList());
	}

	@Override
	public boolean isRequired() {
		return true;
	}

	@Override
	public boolean isMultiValue() {
		return false;
	}

	@Override
	public DataType getDataType() {
		return DataType.STRING;
	}

	@Override
	public DataType getValueType() {
		return DataType.STRING;
	}

	@Override
	public ShapeType getDataTypeEnum() {
		return null;
	}

	@Override
	public Type_Mixed_Value_Complex setValues(String... values) {
		return null;
	}

	@Override
	public Optional<Type_Gp_Value_Featurerecordset> getParsedValues(List<String> values) {
		return Optional.empty();
	}

	@Override
	public List<FieldRef> getFieldRefs(String name) {
		// An unknown label gives an empty field list, not null.
		return findChoice(name) //
				.map(LabeledFieldSet::getFields) //
				.orElseGet(Collections::emptyList);
	}

	@Override
	public String getValueForLabel(String name) {
		// An unknown label is returned unchanged, so a caller always gets a value to send.
		return findChoice(name) //
				.map(LabeledFieldSet::getName) //
				.orElseGet(() -> name);
	}

	/**
	 * The first set with an equal label wins, so a later set sharing a label is never reached.
	 */
	private Optional<LabeledFieldSet> findChoice(String name) {
		return choices.stream() //
				.filter(choice -> choice.getLabel().equals(name)) //
				.findFirst();
	}
}
