/*
 * A form record holding a list of fields plus nested sections, with checks for blankness and
 * completeness.
 */
package com.tormerel.functions.impl.formfield.api;

import java.util.Collection;
import java.util.List;

public interface Record2 extends Blankable {
	void addFields(Field2 field, Field2... fields);

	List<Field2> getFields();

	void addSections(Section section, Section... sections);

	Collection<Section> getSections();

	boolean isComplete();

}
