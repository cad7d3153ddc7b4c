/*
 * Holds resources as a stack: the most recently added one is the first, while the list view gives
 * them oldest first.
 */
package com.tormerel.core.catalog.cache;

import com.google.common.collect.Lists;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceContainer;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

public class ItemStack<R extends Resource> implements ResourceContainer<R> {

    private final LinkedList<R> asList = new LinkedList<>();

    @Override
    public List<R> getResources() {
        // Guava's reverse is a live view of the push-ordered list, so after adding a then b this
        // yields [a, b] while findFirst gives b.
        return Lists.reverse(asList);
    }

    @Override
    public void addResource(R type) {
        asList.push(type);
    }

    @Override
    public Optional<R> findFirst() {
        return Optional.ofNullable(asList.peek());
    }
}
