package com.tormerel.core.data;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.functions.impl.keys.ColumnIdentifier;
import java.util.List;

public interface DisplayableColumnSet {

	boolean isSupported();

	default boolean isVisible(EGui gui) {
		return false;
	}

	DataColumn getPrimaryColumn();

	GenIdentifier getNewGenIdentifier();

	List<ColumnIdentifier> getColumns();

	DataColumn getColumn(String columnName);

	default DataColumn getDisplayColumn() {
		throw new UnsupportedOperationException("getDisplayColumn");
	}
}
// gen2
