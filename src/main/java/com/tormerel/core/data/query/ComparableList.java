package com.tormerel.core.data.query;

import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a copy of a list and exposes its elements only via {@link Iterable}.
 * {@link Object#toString()} is not supported and throws.
 *
 * @param <T>
 */
public class ComparableList<T extends Comparable<T>> implements Iterable<T>
{
    private final List<T> items;

    private ComparableList( final List<T> items )
    {
        // Copies the list, so later changes to the source list do not affect it.
        this.items = new ArrayList<>( items );
    }

    public static <T extends Comparable<T>> ComparableList<T> of( final List<T> items )
    {
        return new ComparableList<>( items );
    }

    @Override
    public Iterator<T> iterator()
    {
        return items.iterator();
    }

    @Override
    public String toString()
    {
        // Do not care about a proper toString method!
        throw UncheckedException.thisShouldNeverHappen();
    }
}
