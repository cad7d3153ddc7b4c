package com.tormerel.core.data;

import java.util.List;

public interface ColumnSet {

	/* used: DataColumn seekedColumn = table.getColumn(operand.toString()); */

	DataColumn getColumn(String text);

	/* used: for (DataColumn col : table.getColumns()) { */

	java.util.List<DataColumn> getColumns();

	/* used: return col.getNewGenIdentifier(); */

	GenIdentifier getNewGenIdentifier();
}
// gen2
