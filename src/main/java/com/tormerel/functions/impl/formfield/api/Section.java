/*
 * A table within a form: a header row, its records, a position order and repeat/required flags.
 */
package com.tormerel.functions.impl.formfield.api;

import java.util.List;

public interface Section extends Blankable {
	boolean isRepeating();

	boolean isRequired();

	Row2 getHeader();

	void addRow(Row2 row);

	void addRecord(Record2 record);

	List<Record2> getRecords();

	int getOrder();

}
