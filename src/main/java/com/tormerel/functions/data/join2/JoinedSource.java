/*
 * Wraps a primary reader and an ordered list of join sources, answering each column read from the
 * primary source when the composite set by setJoinSource contains the column, otherwise from the
 * first join that yields a value. setJoinSource must be called before evaluate, readValue or
 * lookup, since all three dereference joinSource.
 */
package com.tormerel.functions.data.join2;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueReader;
import com.tormerel.functions.data.raw.RawValuePair;
import com.tormerel.functions.data.raw.RawValueSource;
import com.tormerel.functions.impl.fts.model.FtsColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Source that supports multiple joins.
 */
public class JoinedSource implements ValueReader, RawValueSource {

    private final ValueReader source;

    private final List<com.tormerel.core.data.ValueSource> joins;

    /**
     * Left unset by the constructor; only the package-private setter assigns it.
     */
    private CompositeSource joinSource;

    public JoinedSource(final ValueReader source, final com.tormerel.core.data.ValueSource join) {
        this.source = source;
        this.joins = new ArrayList<>();
        // With no join, columns outside the composite resolve to null.
        if (join != null)
            this.joins.add(join);
    }

    void setJoinSource(final CompositeSource joinSource) {
        this.joinSource = joinSource;
    }

    @Override
    public Object evaluate(final DataColumn dataColumn) {
        // Full-text columns go to the primary source even outside the composite, and a result
        // Objects.isVoid rejects falls through to the joins instead of being returned.
        if (joinSource.containsColumn(dataColumn) || isFtsQuery(dataColumn)) {
            Object result = readSource(dataColumn);
            if (!Objects.isVoid(result))
                return result;
        }
        // Joins are only checked for null here, not with isVoid.
        if (!joins.isEmpty())
            return firstJoinValue(dataColumn);
        return null;
    }

    private static boolean isFtsQuery(final DataColumn dataColumn) {
        return dataColumn instanceof FtsColumn;
    }

    private Object readSource(final DataColumn dataColumn) {
        return source.evaluate(dataColumn);
    }

    @Override
    public Object readValue(final DataColumn dataColumn) {
        // Unlike evaluate, there is no full-text shortcut and a null primary result is returned
        // without trying the joins.
        if (joinSource.containsColumn(dataColumn))
            return readSourceValue(dataColumn);
        if (!joins.isEmpty())
            return firstSourceValue(dataColumn);
        return null;
    }

    private Object readSourceValue(final DataColumn dataColumn) {
        return source.readValue(dataColumn);
    }

    private Object firstJoinValue(final DataColumn dataColumn) {
        for (com.tormerel.core.data.ValueSource join : joins) {
            final Object result = join.evaluate(dataColumn);
            if (result != null)
                return result;
        }
        return null;
    }

    private Object firstSourceValue(final DataColumn dataColumn) {
        for (com.tormerel.core.data.ValueSource join : joins) {
            // Joins that are not ValueReaders are skipped, so a join list without readers yields
            // null.
            if (join instanceof ValueReader) {
                final Object result = ((ValueReader) join).readValue(dataColumn);
                if (result != null)
                    return result;
            }
        }
        return null;
    }

    @Override
    public Optional<RawValuePair> lookup(final DataColumn dataColumn) {
        // A composite column never falls through to joins: a primary source that is not a
        // RawValueSource gives empty; otherwise the first join whose lookup is present wins.
        if (joinSource.containsColumn(dataColumn))
            return source instanceof RawValueSource ? ((RawValueSource) source).lookup(dataColumn) : Optional.empty();
        else
            return joins.stream()
                        .filter(RawValueSource.class::isInstance)
                        .map(RawValueSource.class::cast)
                        .map(vs -> vs.lookup(dataColumn))
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .findFirst();
    }

    protected ValueReader getSource() {
        return source;
    }

    @Override
    public String getIdentifier() {
        return getSource().getIdentifier();
    }

    @Override
    public String toString() {
        return getSource().toString() + " (joined)";
    }

    /**
     * Add join source. Join sources are read in the order they were added.
     */
    public void addJoin(final com.tormerel.core.data.ValueSource join) {
        // Null joins are ignored, as in the constructor.
        if(join != null)
            joins.add(join);
    }

    protected final List<com.tormerel.core.data.ValueSource> getJoins() {
        // The live list is returned, so changes by callers alter the join order used by every
        // read.
        return joins;
    }
}
