/*
 * Marks the column types this package uses as data columns.
 */
package com.tormerel.functions.impl.keys;

import com.tormerel.core.data.DataColumn;

public interface ColumnIdentifier extends DataColumn {
}
