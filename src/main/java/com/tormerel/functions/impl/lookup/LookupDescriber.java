/*
 * Builds the text that LookupSource.toString returns, in Commons Lang short-prefix style, with
 * four entries in a fixed order: table, code field, value field and sort field. Any entry whose
 * source object is null shows "N/A".
 */
package com.tormerel.functions.impl.lookup;

import com.tormerel.functions.data.table.view.TableView;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class LookupDescriber
{
    private final LookupSource owner;

    LookupDescriber(final LookupSource owner) {
        super();
        this.owner = owner;
    }

    public String buildDescription() {
        final ToStringBuilder builder = new ToStringBuilder(owner, ToStringStyle.SHORT_PREFIX_STYLE);
        appendTable(builder);
        appendCodeField(builder);
        appendValueField(builder);
        appendSortField(builder);
        return builder.toString();
    }

    private void appendTable(final ToStringBuilder builder) {
        // Calling getTable creates the owner's table view on first use, so describing a source can
        // build its table.
        final TableView table = owner.getTable();
        final String key = "table";
        // A table name that is null or empty falls back to the table's identifier.
        if (table == null)
            builder.append(key, "N/A");
        else if (!StringUtils.isEmpty(table.getTableName()))
            builder.append(key, table.getTableName());
        else
            builder.append(key, table.getIdentifier());
    }

    private void appendCodeField(final ToStringBuilder builder) {
        builder.append("code field", owner.getPrimaryField() != null ? owner.getPrimaryField().getIdentifier() : "N/A");
    }

    private void appendValueField(final ToStringBuilder builder) {
        builder.append("value field", owner.getValueColumn() != null ? owner.getValueColumn().getIdentifier() : "N/A");
    }

    private void appendSortField(final ToStringBuilder builder) {
        builder.append("sort field", owner.getDefaultColumn() != null ? owner.getDefaultColumn().getIdentifier() : "N/A");
    }
}
