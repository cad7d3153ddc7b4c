/*
 * Turns an edited row into a list of key-value beans, one for each column whose domain is marked
 * included. Each key is the column's base field name and each value is the row's evaluation of
 * that column.
 */
package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.impl.editing.data.fields.EditableField;
import com.tormerel.functions.impl.editing.data.changes.EditSession;

import java.util.List;

public class KvBuilder {
    /**
     * Only static methods; no instances.
     */
    private KvBuilder() {
    }

    public static List<Type_Kv> toKvList(final EditSession<?> editedRow) {
        final Type_Kvs feature = new Type_Kvs();

        for (final EditableField col : editedRow.getColumns()) {
            if (col.getDomain().isIncluded()) {
                // The cast requires each EditableField here to also be a DataColumn.
                final Type_Kv kv = CommBeansUtil.createTypeKv(col.getBaseField().getName(), editedRow.evaluate((DataColumn) col));
                feature.getKvs().add(kv);
            }
        }

        return feature.getKvs();
    }
}
