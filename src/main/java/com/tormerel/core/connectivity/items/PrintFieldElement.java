package com.tormerel.core.connectivity.items;

import java.util.List;

public class PrintFieldElement {

	/* used: field.setLabel(element.getLabel()); */

	public Object getLabel() {
		throw new UnsupportedOperationException("getLabel");
	}

	/* used: field.setValue(String.valueOf(element.getValue())); */

	public Object getValue() {
		throw new UnsupportedOperationException("getValue");
	}

	/* used: for (String s : element.getValueDisplays()) { */

	public java.util.List<String> getValueDisplays() {
		throw new UnsupportedOperationException("getValueDisplays");
	}
}
// gen2
