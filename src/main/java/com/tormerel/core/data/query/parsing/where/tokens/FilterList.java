/*
 * Holds parser tokens in insertion order in an ArrayList, with index-based get, set and remove
 * that the parser and simplifier use as a stack. The copy constructor makes a new list over the
 * same token objects, so structural edits to a copy leave the source untouched.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.StreamSupport;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Helper class auxiliary to {@link WhereClauseParser}.
 */
class FilterList implements Iterable<Token> {

    private final List<Token> items = new ArrayList<>();

    FilterList() {

    }

    FilterList(FilterList fList) {
        StreamSupport.stream(fList.spliterator(), false)
                .forEach(this.items::add);
    }

    /**
     * Indexes outside 0..size-1 throw IndexOutOfBoundsException from the underlying ArrayList.
     */
    Token getAt(int index) {
        return items.get(index);
    }

    boolean add(Token Token) {
        return items.add(Token);
    }

    Token setAt(int index, Token token) {
        return items.set(index, token);
    }

    Token removeAt(int index) {
        return items.remove(index);
    }

    int size() {
        return items.size();
    }

    @Override
    public Iterator<Token> iterator() {
        return items.iterator();
    }

    boolean isEmpty() {
        return this.size() == 0;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append(items);
        return builder.toString();
    }
}
