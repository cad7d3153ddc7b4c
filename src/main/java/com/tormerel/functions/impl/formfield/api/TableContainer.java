/*
 * Holds the sections (tables) of a form and reports whether any has content.
 */
package com.tormerel.functions.impl.formfield.api;

import java.util.Collection;

public interface TableContainer extends Blankable {
	void addTable(Section section);

	Collection<Section> getTables(); // uses LinkedHashSet in Impl

}
