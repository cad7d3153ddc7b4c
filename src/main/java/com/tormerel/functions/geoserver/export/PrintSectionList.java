/*
 * Holds print sections in a private list, copied at construction, and finds them by identifier
 * with a linear scan. Every lookup alias ends in findSection, which returns the first section
 * whose isIdentifiedBy matches, or null when none does.
 */
package com.tormerel.functions.geoserver.export;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PrintSectionList<T extends PrintSection<?>> implements Iterable<T> {

    private List<T> items = new ArrayList<>();

    /**
     * Copies the source's items into its own list; a null source leaves the list empty, and later
     * changes to the source do not show here.
     */
    public PrintSectionList(final List<T> source) {
        if (source != null)
            items.addAll(source);
    }

    /**
     * The first match wins among duplicate identifiers; the cast to T is unchecked.
     */
    public T findSection(final String identifier) {
        for (final PrintSection<?> item : items) {
            if (item.isIdentifiedBy(identifier))
                return (T) item;
        }
        return null;
    }

    /**
     * The section with the identifier, as {@link #findSection(String)}.
     */
    public T findTemplate(final String identifier) {
        return findSection(identifier);
    }

    /**
     * The section with the identifier, as {@link #findSection(String)}.
     */
    public T get(final String identifier) {
        return findSection(identifier);
    }

    /**
     * The section of the given identifier, as {@link #findTemplate(String)}.
     */
    public T findById(final String identifier) {
        return findTemplate(identifier);
    }

    @Override
    public Iterator<T> iterator() {
        // Returns the backing list's own iterator, so its remove changes this list.
        return items.iterator();
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append(items);
        return builder.toString();
    }

}
