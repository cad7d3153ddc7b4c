package com.tormerel.core.connectivity.items;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A print field of a print layout option: its name (value), label and the values it may show.
 */
public class PrintFieldElement extends ListItem {

	private final List<String> valueDisplays;

	public PrintFieldElement(String fieldName, String label, String[] valueDisplays) {
		super(fieldName, label);
		this.valueDisplays = valueDisplays != null ? Collections.unmodifiableList(Arrays.asList(valueDisplays)) : Collections.emptyList();
	}

	public List<String> getValueDisplays() {
		return valueDisplays;
	}
}
