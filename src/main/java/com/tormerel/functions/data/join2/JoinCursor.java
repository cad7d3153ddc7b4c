package com.tormerel.functions.data.join2;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.TypedRowIterator;
import com.tormerel.functions.data.join.kind.table.JoinKey;
import com.tormerel.functions.data.join.kind.table.JoinKeyHolder;

import java.util.ArrayList;

/**
 * Support iterating multiple joins within a single selection.
 */
public class JoinCursor<T extends JoinedSource> implements TypedRowIterator<T>, JoinKeyHolder {

    /**
     * Shared by every JoinedSource added here, so all of them agree on which columns are base
     * columns.
     */
    private final CompositeSource joinSource;
    private final ArrayList<T> joins;
    /**
     * Starts before the first join; currentJoin throws until moveNext or reset has moved the
     * index.
     */
    private int index = -1;
    private JoinKey joinKey;

    public JoinCursor(final DisplayableColumnSet source, final DisplayableColumnSet join) {
        // An existing composite is extended in place rather than wrapped, so it gains the join
        // source too.
        if (source instanceof CompositeSource) {
            final CompositeSource compositeSource = (CompositeSource) source;
            compositeSource.addSource(join);
            this.joinSource = compositeSource;
        } else
            this.joinSource = new CompositeSource(source, join);
        this.joins = new ArrayList<>();
    }

    /**
     * Add join.
     */
    public void addJoin(final T joined) {
        joins.add(joined);
        // Wires the shared composite into the joined row; without it the row cannot read values.
        joined.setJoinSource(joinSource);
    }

    public final CompositeSource getJoinSource() {
        return joinSource;
    }

    public final T currentJoin() {
        return joins.get(index);
    }

    @Override
    public final void reset() {
        // Unlike the initial -1, reset points straight at the first join, so a following moveNext
        // skips it.
        index = 0;
    }

    @Override
    public final boolean moveNext() {
        ++index;
        return index < joins.size();
    }

    @Override
    public final int getSize() {
        return joins.size();
    }

    @Override
    public void setJoinKey(final JoinKey joinKey) {
        this.joinKey = joinKey;
    }

    /**
     * Adds the key of one more join: the values of a key for the same layer and field are merged
     * into the held key, any other key takes its place.
     */
    public void addJoinKey(final JoinKey newKey) {
        if (joinKey != null && joinKey.getLayerId().equals(newKey.getLayerId())
                && joinKey.getFieldColumn().getColumnName().equals(newKey.getFieldColumn().getColumnName())) {
            joinKey.addFieldValues(newKey.getFieldValues());
        } else {
            joinKey = newKey;
        }
    }

    @Override
    public JoinKey getJoinKey() {
        return joinKey;
    }

    @Override
    public T current() {
        return currentJoin();
    }

    @Override
    public DisplayableColumnSet getDataSet() {
        return getJoinSource();
    }

    /**
     * Moves to the next join; same as {@link #moveNext()}.
     */
    @Override
    public final boolean next() {
        return moveNext();
    }

    /**
     * The number of joins; same as {@link #getSize()}.
     */
    @Override
    public final int size() {
        return getSize();
    }
}
