/*
 * Holds the full-text layers as a read-only iterable: the constructor copies the given list, or
 * uses an empty list for null, so later changes to the caller's list do not show here and callers
 * can only iterate or test for emptiness.
 */
package com.tormerel.core.authorization.fts;

import com.tormerel.functions.impl.fts.model.adapter.FtsUserFeatureTypeQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FtsLayerList implements Iterable<FtsUserFeatureTypeQuery> {

    private final List<FtsUserFeatureTypeQuery> items;

    public FtsLayerList(final List<FtsUserFeatureTypeQuery> layers) {
        if (layers == null) {
            items = Collections.emptyList();
        } else {
            items = new ArrayList<FtsUserFeatureTypeQuery>(layers);
        }
    }

    @Override
    public Iterator<FtsUserFeatureTypeQuery> iterator() {
        return items.iterator();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

}
