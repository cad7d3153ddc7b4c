/*
 * Wraps another geoprocessing parameter and replaces the values it offers with one of three
 * sources: a list of layers shown by title, a list of labeled field sets shown by label, or the
 * wrapped parameter's own values passed through a filter. An optional artificial choice is listed
 * first, and when it is set the output value becomes a fixed sentinel string. getValueForLabel and
 * getFieldRefs map a picked label back to a layer identifier, a field-set name or its fields. All
 * other members forward to the wrapped parameter, and instances come only from the static
 * factories.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Gp_Value_String;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.gpparam.DataType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ChoiceGpParameter implements FieldValueSource, GpParameter2 {
	/**
	 * Sentinel returned by getOutputValue whenever an artificial choice is set, and by
	 * getValueForLabel when that choice's name is asked for.
	 */
	public static final String ARTIFICIAL_CHOICE = "SYN_ARTIFICIAL_CHOICE_VALUE";
	private final GpParameter2 delegate;
	private final Predicate<String> filter;
	private final List<LayerInfo> choices;
	private final LabeledFieldSet artificialChoice;
	private final List<LabeledFieldSet> choiceItems;

	/**
	 * @param choices     {@link List} of {@link LayerInfo}
	 * @param choiceItems {@link List} of {@link LabeledFieldSet}
	 */
	private ChoiceGpParameter(GpParameter2 delegate, //
			Predicate<String> filter, //
			LabeledFieldSet artificialChoice, //
			List<LayerInfo> choices, //
			List<LabeledFieldSet> choiceItems //
	) {
		super();
		this.delegate = delegate;
		this.artificialChoice = artificialChoice;
		if (filter != null) {
			this.filter = filter;
		} else {
			// A null filter becomes accept-all, so the delegate branch of getValues can always
			// apply it.
			this.filter = s -> true;
		}
		// The lists are copied so later changes by the caller do not show here; a null list stays
		// null, and that null is what getValues, getDataType and the lookups test to pick their
		// source.
		this.choices = toUnmodifiableList(choices).orElseGet(() -> null);
		this.choiceItems = toUnmodifiableList(choiceItems).orElseGet(() -> null);
	}

	/**
	 * Returns an empty Optional for null input, otherwise an unmodifiable copy.
	 */
	private static <T> Optional<List<T>> toUnmodifiableList(List<T> list) {
		return Optional.ofNullable(list) //
				.map(c -> new ArrayList<T>(c)) //
				.map(Collections::unmodifiableList);
	}

	/**
	 * Each factory passes null for the sources it does not use, so getValues falls back to the
	 * filtered delegate values only when both lists are null.
	 */
	protected static ChoiceGpParameter ofFiltered(GpParameter2 delegate, Predicate<String> filter) {
		return new ChoiceGpParameter(delegate, filter, null, null, null);
	}

	protected static ChoiceGpParameter ofChoices(GpParameter2 delegate, List<LayerInfo> choices) {
		return new ChoiceGpParameter(delegate, null, null, choices, null);
	}

	protected static ChoiceGpParameter ofChoicesWithArtificial( //
			GpParameter2 delegate, //
			List<LayerInfo> choices, //
			LabeledFieldSet artificialChoice //
	) {
		return new ChoiceGpParameter(delegate, null, artificialChoice, choices, null);
	}

	protected static ChoiceGpParameter ofItems(GpParameter2 delegate, List<LabeledFieldSet> choiceItems) {
		return new ChoiceGpParameter(delegate, null, null, null, choiceItems);
	}

	protected static ChoiceGpParameter ofItemsWithArtificial( //
			GpParameter2 delegate, //
			List<LabeledFieldSet> choiceItems, //
			LabeledFieldSet artificialChoice //
	) {
		return new ChoiceGpParameter(delegate, null, artificialChoice, null, choiceItems);
	}

	@Override
	public List<String> getValues() {
		List<String> list = new ArrayList<>();
		// The artificial name comes first: an artificial choice named "All" with layers titled "A"
		// and "B" gives ["All", "A", "B"].
		if (artificialChoice != null) {
			list.add(artificialChoice.getName());
		}
		// Layers are checked before field sets, and the filter is used only in the delegate
		// branch, never on layer titles or labels.
		if (choices != null) {
			list.addAll(choices.stream() //
					.map(LayerInfo::getTitle) //
					.collect(Collectors.toList()));
		} else if (choiceItems != null) {
			list.addAll(choiceItems.stream() //
					.map(LabeledFieldSet::getLabel) //
					.collect(Collectors.toList()));
		} else {
			list.addAll(delegate.getValues() //
					.stream() //
					.filter(filter) //
					.collect(Collectors.toList()));
		}
		return list;
	}

	@Override
	public String getIdentifier() {
		return delegate.getIdentifier();
	}

	@Override
	public Type_Mixed_Value_Complex getOutputValue() {
		// With an artificial choice the delegate's output value is ignored, so this string is the
		// only output whatever the user picked.
		if (artificialChoice != null) {
			Type_Mixed_Value_Complex value = new Type_Gp_Value_String();
			value.setSimple(ARTIFICIAL_CHOICE);
			return value;
		}
		return delegate.getOutputValue();
	}

	@Override
	public String getText() {
		return delegate.getText();
	}

	@Override
	public String getFieldDescription() {
		return delegate.getFieldDescription();
	}

	@Override
	public boolean isRequired() {
		return delegate.isRequired();
	}

	@Override
	public boolean isMultiValue() {
		return delegate.isMultiValue();
	}

	@Override
	public DataType getDataType() {
		// A layer-recordset parameter whose values are replaced by layer titles reports STRING,
		// because the user now picks a title rather than a feature set.
		if (delegate.getDataType() == DataType.FEATURE_RECORDSET_LAYER //
				&& choices != null //
		) {
			return DataType.STRING;
		}
		return delegate.getDataType();
	}

	@Override
	public DataType getValueType() {
		return delegate.getValueType();
	}

	@Override
	public ShapeType getDataTypeEnum() {
		return delegate.getDataTypeEnum();
	}

	@Override
	public Type_Mixed_Value_Complex setValues(String... values) {
		return delegate.setValues(values);
	}

	@Override
	public Optional<Type_Gp_Value_Featurerecordset> getParsedValues(List<String> values) {
		return delegate.getParsedValues(values);
	}

	@Override
	public List<FieldRef> getFieldRefs(String name) {
		// The artificial name is matched before anything else; layer choices carry no fields, so
		// they always yield an empty list.
		if (artificialChoice != null && artificialChoice.getName().equals(name)) {
			return artificialChoice.getFields();
		}
		if (choiceItems != null) {
			return choiceItems.stream() //
					.filter(item -> item.getLabel().equals(name)) //
					.findFirst() //
					.map(LabeledFieldSet::getFields) //
					.orElseGet(Collections::emptyList);
		}
		return Collections.emptyList();
	}

	@Override
	public String getValueForLabel(String name) {
		if (artificialChoice != null && artificialChoice.getName().equals(name)) {
			return ARTIFICIAL_CHOICE;
		}
		// Maps a title to its layer identifier; with duplicate titles the first match wins, and an
		// unknown title is returned unchanged.
		if (choices != null) {
			return choices.stream() //
					.filter(layer -> layer.getTitle().equals(name)) //
					.findFirst() //
					.map(LayerInfo::getIdentifier) //
					.orElseGet(() -> name);
		}
		if (choiceItems != null) {
			return choiceItems.stream() //
					.filter(item -> item.getLabel().equals(name)) //
					.findFirst() //
					.map(LabeledFieldSet::getName) //
					.orElseGet(() -> name);
		}
		return name;
	}
}
