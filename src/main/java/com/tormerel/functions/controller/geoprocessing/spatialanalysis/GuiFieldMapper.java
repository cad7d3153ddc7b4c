/*
 * Converts geoprocessing parameters and field groups into GUI input-field beans. toFieldGroup
 * builds a field-group control and converts each member parameter through toInputField.
 * toInputField makes a select control and reads the show-null-values default from the current
 * group project's configuration. Choices come from the parameter's values: when the parameter also
 * implements FieldValueSource, each choice carries a mapped value and the ids of the fields that
 * depend on it; otherwise the raw value is used. Labels for "null" items are blanked unless the
 * configuration says to show them.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Input_Control_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Array_Of_Field_Groups;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Dependency_Multi_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Dependent_Input_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Input_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Multi_Choice;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class GuiFieldMapper {

	/**
	 * Only static methods are used, and the private constructor prevents instances.
	 */
	private GuiFieldMapper() {}

	/**
	 * The mandatory flag is taken from isRequired, and the field description is shown as the
	 * description.
	 */
	public static Type_Gui5_Array_Of_Field_Groups toFieldGroup(final FieldGroup value) {
		final Type_Gui5_Array_Of_Field_Groups result = new Type_Gui5_Array_Of_Field_Groups();

		result.setId_Field(value.getIdentifier());
		result.setIs_Mandatory(value.isRequired());

		result.setId_Field(value.getIdentifier());
		result.setAlias(value.getAlias());
		result.setDescription(value.getFieldDescription());
		result.setType(Enum_Gui5_Input_Control_Type.FIELDGROUP);

		result.setMinCount(value.getMinCount());

		// Each member parameter becomes a full input field, added in the order the group's stream
		// yields them.
		value.getFields().map(GuiFieldMapper::toInputField).forEach(result.getFields()::add);

		return result;
	}

	/**
	 * Maps a field group to its GUI input field, see {@link #toFieldGroup(FieldGroup)}.
	 */
	public static Type_Gui5_Input_Field mapGroup(final FieldGroup value) {
		// Returns the field-group result as the base input-field type, so callers can handle
		// groups and plain parameters alike.
		return toFieldGroup(value);
	}

	public static Type_Gui5_Input_Field toInputField(final GpParameter2 value) {
		// The defaults are looked up once for each parameter, so this needs a group project bound
		// to the current session.
		final DEFAULTS_WEBGIS_Config defaults = GroupProjectSession.requireGroupProject().getConfiguration().getGroupProjectConfig(DEFAULTS_WEBGIS_Config.class);
		final Type_Gui5_Input_Field result = new Type_Gui5_Input_Field();

		result.setIs_Mandatory(value.isRequired());
		result.setId_Field(value.getIdentifier());
		result.setAlias(value.getAlias());
		result.setDescription(value.getFieldDescription());
		// The control is a select even when there are no choices, because applyChoices returns
		// early without changing the type.
		result.setType(Enum_Gui5_Input_Control_Type.SELECT);

		applyChoices(value, result, defaults);

		result.setIs_Hidden(false);
		return result;
	}

	private static void applyChoices(final GpParameter2 value, final Type_Gui5_Input_Field result, final DEFAULTS_WEBGIS_Config defaults) {
		final List<String> choices = value.getValues();
		// With no values, the select keeps an empty choice list.
		if (choices == null || choices.isEmpty()) {
			return;
		}
		result.setType(Enum_Gui5_Input_Control_Type.SELECT);
		// A parameter that is also a FieldValueSource gets dependency choices instead of plain
		// ones, so selecting a value can reveal dependent fields.
		if (value instanceof FieldValueSource) {
			final FieldValueSource valueSource = (FieldValueSource) value;
			result.getValues().addAll(
				toDependencyChoices(choices, valueSource, defaults.isShow_Null_Values()));
		} else {
			result.getValues().addAll(
				toChoices(choices, defaults.isShow_Null_Values()));
		}
	}

	private static Collection<Type_Gui5_Dependency_Multi_Choice> toDependencyChoices(final List<String> values, final FieldValueSource valueSource, final boolean showNullValues) {
		// Builds one dependency choice per value and keeps the input order.
		return values.stream()
			.map(item -> toDependencyChoice(item, valueSource, showNullValues))
			.collect(Collectors.toList());
	}

	private static List<Type_Gui5_Multi_Choice> toChoices(final List<String> choices, final boolean showNullValues) {
		return choices.stream()
			.map(item -> toChoice(item, showNullValues))
			.collect(Collectors.toList());
	}

	private static Type_Gui5_Dependency_Multi_Choice toDependencyChoice(final String item, final FieldValueSource valueSource, final boolean showNullValues) {
		final Type_Gui5_Dependency_Multi_Choice result = new Type_Gui5_Dependency_Multi_Choice();
		result.setLabel(labelFor(item, showNullValues));
		// The stored value is the source's value for the item's label, while the visible label is the raw
		// item.
		result.setValue(valueSource.getValueForLabel(item));
		result.getDependencies().addAll(
			toDependentFields(item, valueSource));
		return result;
	}

	private static Type_Gui5_Multi_Choice toChoice(final String item, final boolean showNullValues) {
		final Type_Gui5_Multi_Choice result = new Type_Gui5_Multi_Choice();
		result.setLabel(labelFor(item, showNullValues));
		result.setValue(item);
		return result;
	}

	private static String labelFor(final String item, final boolean showNullValues) {
		String result = item;
		// The match ignores case, so "NULL" and "Null" count too. With showNullValues false, the
		// label becomes a single space while toChoice still stores the item: "NULL" displays as "
		// " but submits "NULL".
		if ("null".equalsIgnoreCase(item)) {
			if (showNullValues) {
				result = item;
			} else {
				result = " ";
			}
		}
		return result;
	}

	private static Collection<Type_Gui5_Dependent_Input_Field> toDependentFields(final String item, final FieldValueSource valueSource) {
		// Each field reference the source returns for this item becomes one dependent-field entry,
		// kept in the source's order.
		final List<FieldRef> depedencies = valueSource.getFieldRefs(item);
		return depedencies.stream()
			.map(GuiFieldMapper::toDependentField)
			.collect(Collectors.toList());
	}

	private static Type_Gui5_Dependent_Input_Field toDependentField(final FieldRef value) {
		final Type_Gui5_Dependent_Input_Field result = new Type_Gui5_Dependent_Input_Field();
		// A dependent field is identified only by the reference's name; no other property is
		// copied.
		result.setId_Field(value.getName());
		return result;
	}

}
