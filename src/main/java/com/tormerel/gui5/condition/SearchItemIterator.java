package com.tormerel.gui5.condition;

import java.util.Iterator;

/**
 * Interface to implement in order to provide iterator over search field items
 *
 */
public interface SearchItemIterator extends SearchItem, Iterator<SearchItem> {

    /**
     * @return the logical operator to be applied to the search fields
     */
    LogicalOperator getOperator();

    /**
     * @return whether this group of search items is negated
     */
    Boolean getNegated();

    /**
     * @return <b>true</b> if the results of the query can be mapped, <b>false</b> otherwise
     */
    boolean isMappable();

    /**
     * @return <b>true</b> if this search is forced, <b>false</b> otherwise
     */
    public boolean isForceAll();

}
