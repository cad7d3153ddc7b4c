package com.tormerel.functions.data.join2;

import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * A composite source providing access to columns from two or more sources.
 * If different sources have columns of the same name the first one is
 * returned (in the order sources are added).
 */
public class CompositeSource implements DisplayableColumnSet {

    /**
     * Lookup order is insertion order: the first source, then each join.
     */
    private final List<DisplayableColumnSet> sources;
    private final List<DataColumn> columns;

    CompositeSource(final DisplayableColumnSet source, final DisplayableColumnSet join) {
        this.sources = new ArrayList<>();
        this.sources.add(source);
        this.sources.add(join);

        // Track the columns of the first source.
        this.columns = new ArrayList<>();
        for (DataColumn c : source.getColumns()) {
            columns.add(c);
        }
        if (Logs.JDBC.isDebugEnabled())
            Logs.JDBC.debug("Joining " + source.toString() + " with " + join.toString());
    }

    /**
     * Add new source.
     */
    public void addSource(final DisplayableColumnSet source) {
        sources.add(source);
    }

    /**
     * Retrieve a column by name from the first source providing it.
     */
    @Override
    public DataColumn getColumn(final String name) {
        for (ColumnSet source : sources) {
            final DataColumn column = source.getColumn(name);
            if(column != null)
                return column;
        }
        return null;
    }

    /**
     * Build list of columns from all the sources.
     */
    public FixedList<DataColumn> buildColumns() {
        // A column found in several sources is kept once, at its first position, as decided by
        // equals.
        final FixedList<DataColumn> list = new FixedList<>();
        for (ColumnSet source : sources) {
            for (DataColumn column : source.getColumns()) {
                if (!list.contains(column))
                    list.add(column);
                else if (Logs.JDBC.isDebugEnabled())
                    Logs.JDBC.debug("Duplicate column in the join: " + column.getIdentifier());
            }
        }
        return list;
    }

    @Override
    public DataColumn getPrimaryColumn() {
        // Null when no source has a primary column.
        return findPrimaryColumn().orElseGet(() -> null);
    }

    private Optional<DataColumn> findPrimaryColumn() {
        return sources.stream().map(DisplayableColumnSet::getPrimaryColumn).filter(Objects::nonNull).findFirst();
    }

    @Override
    public DataColumn getDisplayColumn() {
        for (DisplayableColumnSet source : sources) {
            final DataColumn displayColumn = source.getDisplayColumn();
            if (displayColumn != null)
                return displayColumn;
        }
        return null;
    }

    @Override
    public GenIdentifier getNewGenIdentifier() {
        // Identifiers always come from the first source, whatever the joins hold.
        return getFirstSource().getNewGenIdentifier();
    }

    boolean containsColumn(final DataColumn dataColumn) {
        return columns.contains(dataColumn);
    }

    public ColumnSet getFirstSource() {
        return sources.get(0);
    }

    /**
     * Rebuilt on every call, so columns of sources added later show up.
     */
    @Override
    public List getColumns() {
        return buildColumns();
    }

}
