/*
 * Keeps a form's sections in insertion order. Nulls are skipped, and so is any section the set
 * already holds by equals and hashCode. The container is blank when no section has content, and
 * its text form prints only sections with content.
 */
package com.tormerel.functions.impl.formfield.impl;

import com.tormerel.functions.impl.formfield.api.Section;
import com.tormerel.functions.impl.formfield.api.TableContainer;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;

public class TableContainerImpl implements TableContainer {
	private Collection<Section> sections = new LinkedHashSet<>(1);

	public static TableContainer create(final Supplier<TableContainerImpl> supplier) {
		return supplier.get();
	}

	@Override
	public void addTable(final Section section) {
		CollectionUtils.addIgnoreNull(sections, section);
	}

	@Override
	public Collection<Section> getTables() {
		return sections;
	}

	@Override
	public boolean isBlank() {
		// An empty container is blank; otherwise the first section with content makes it
		// non-blank.
		if (sections.isEmpty()) {
			return true;
		}
		else {
			for (Section table : sections) {
				if (table.hasContent()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean hasContent() {
		return !isBlank();
	}

	/**
	 * Displays table number at top of each table. Suppresses printing of empty sections.
	 * 
	 * @return container contents in basic text
	 */
	@Override
	public String toString() {
		StringBuilder toReturn = new StringBuilder();
		if (hasContent()) {
			// The counter advances only for printed sections, so numbers stay consecutive.
			// Example: sections blank, filled, filled print as TABLE 1 and TABLE 2.
			int tableCount = 1;
			for (Section table : sections) {
				if (table.hasContent()) {
					toReturn.append(String.format("----------%nTABLE %s%n----------%n", tableCount++));
					// The leading %n follows the header block's own line break, leaving one empty
					// line before the section text.
					toReturn.append(String.format("%n%s%n", table));
				}
			}
		}

		return toReturn.toString();
	}
}
