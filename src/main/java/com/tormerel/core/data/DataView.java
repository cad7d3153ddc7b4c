package com.tormerel.core.data;

import com.tormerel.comm.util.Objects;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A column set made of one or more {@link DataColumn}s, in the given order; the first one is the
 * primary column.
 */
public class DataView implements DisplayableColumnSet
{
    private final List<DataColumn> columns;

    /**
     * @param columns one or more columns, not null
     */
    public DataView(DataColumn... columns)
    {
        this.columns = Collections.unmodifiableList( Arrays.asList( columns.clone() ) );
    }

    @Override
    public List<? extends DataColumn> getColumns()
    {
        return columns;
    }

    /**
     * The first column of that name; void names never match.
     */
    @Override
    public DataColumn getColumn(String name)
    {
        if (Objects.isVoid( name )) {
            return null;
        }
        for (DataColumn column : columns) {
            if (column != null && name.equals( column.getName9() )) {
                return column;
            }
        }
        return null;
    }

    @Override
    public DataColumn getPrimaryColumn()
    {
        return columns.isEmpty() ? null : columns.get( 0 );
    }

    @Override
    public GenIdentifier getNewGenIdentifier()
    {
        DataColumn primary = getPrimaryColumn();
        return primary == null ? null : GenIdentifier.of( primary.getIdentifier() );
    }

    @Override
    public String toString()
    {
        ToStringBuilder builder = new ToStringBuilder( this, ToStringStyle.SHORT_PREFIX_STYLE );
        builder.append( columns );
        return builder.toString();
    }
}
