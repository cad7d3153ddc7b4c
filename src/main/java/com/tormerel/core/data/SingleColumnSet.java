/*
 * Wraps one DataColumn as a column set whose list has exactly one element, so name lookup, the
 * primary column and the new identifier all resolve to that column. The list is an immutable
 * singleton, and copies made by copy or clone are shallow, sharing it with the original.
 */
package com.tormerel.core.data;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A column set made of a single {@link DataColumn}.
 */
public class SingleColumnSet implements DisplayableColumnSet, Cloneable
{
    private final List<DataColumn> columns;

    public SingleColumnSet(DataColumn column)
    {
        // The list is fixed at one element; adding or removing through getColumns throws
        // UnsupportedOperationException.
        this.columns = Collections.singletonList( column );
    }

    public List<? extends DataColumn> getColumns()
    {
        return columns;
    }

    public DataColumn getColumn(String name)
    {
        if (Objects.isVoid( name )) {
            return null;
        }
        else {
            // The name must match getName9 exactly and case-sensitively; a void name returns null
            // without touching the column.
            if (name.equals( columns.get( 0 ).getName9() )) {
                return columns.get( 0 );
            }
            else {
                return null;
            }
        }
    }

    @Override
    public DataColumn getPrimaryColumn()
    {
        return columns.get( 0 );
    }

    @Override
    public GenIdentifier getNewGenIdentifier()
    {
        // A new GenIdentifier is built from the column's identifier on each call.
        return GenIdentifier.of( columns.get( 0 ).getIdentifier() );
    }

    /**
     * @return a shallow copy of this set
     */
    public SingleColumnSet copy()
    {
        try {
            // Object.clone copies only the field reference, and the shared singleton list cannot
            // change.
            return (SingleColumnSet) super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw ThrowableUtil.wrap(
                "Failed to copy a view of the field " + columns.get( 0 ),
                e );
        }
    }

    @Override
    public String toString()
    {
        ToStringBuilder builder = new ToStringBuilder( this, ToStringStyle.SHORT_PREFIX_STYLE );
        builder.append( columns );
        return builder.toString();
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }
}
