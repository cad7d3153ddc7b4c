/*
 * Maps each search-field input kind to the client component class it is shown with and a component
 * name. fromComparison picks a kind from the list settings that a comparison configuration
 * carries.
 */
package com.tormerel.gui;

import com.tormerel.core.config.project.Syn_Comparison;

/**
 * Defines all possible field input types (=components) at search fields
 */
public enum InputType {

	/**
	 * TEXT uses a text box, the three list kinds share the Select class, and DATE and TIME use the
	 * date and time pickers.
	 */
	TEXT("jsx3.gui.TextBox", "input_text"), LIST("jsx3.gui.Select",
			"input_list"), LIST_BIG("jsx3.gui.Select",
			"input_list_big"), LIST_ADVANCED("jsx3.gui.Select",
			"input_list_advanced"), DATE("jsx3.gui.DatePicker",
			"input_date"), TIME("jsx3.gui.TimePicker", "input_time");

	private final String componentClass;
	private final String componentName;

	private InputType(String componentClass, String componentName) {
		this.componentClass = componentClass;
		this.componentName = componentName;
	}

	public String getComponentClass() {
		return componentClass;
	}

	public String getComponentName() {
		return componentName;
	}

	/**
	 * Checks run in a fixed order: an advanced list wins over a plain list, which wins over a big
	 * list. A disabled big list falls back to LIST_ADVANCED, and a comparison without list
	 * settings gives TEXT. DATE and TIME are never returned here, and a null comparison throws
	 * IllegalArgumentException.
	 */
	public static InputType fromComparison(Syn_Comparison comparison) {
		if (comparison == null) {
			throw new IllegalArgumentException("Comparison argument is missing!");
		}
		if (comparison.getINPUT_LIST_ADVANCED() != null) {
			return LIST_ADVANCED;
		} else if (comparison.getINPUT_LIST() != null) {
			return LIST;
		} else if (comparison.getBIG_INPUT_LIST() != null) {
			if (comparison.getBIG_INPUT_LIST().isDisabled()) {
				return LIST_ADVANCED;
			} else {
				return LIST_BIG;
			}
		} else {
			return TEXT;
		}
	}

	/**
	 * The class of the client component the input is shown with; same as {@link #getComponentClass()}.
	 */
	public String getJsxClass() {
		return getComponentClass();
	}
}
