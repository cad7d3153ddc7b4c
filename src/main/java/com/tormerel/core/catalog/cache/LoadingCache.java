/*
 * Caches a loader's list, calling the loader only on a getResources that finds the cache pending,
 * and keeps a separate stack that names a first resource; all state changes happen under one
 * private lock.
 */
package com.tormerel.core.catalog.cache;

import com.tormerel.core.resource.LoadStatus;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceContainer;
import com.tormerel.core.resource.ResourceFactory;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.core.resource.ResourceRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

class LoadingCache<R extends Resource> implements ResourceRepository {

    /**
     * Set to COMPLETE by the first getResources whose load succeeds and never reset; a throwing
     * loader leaves it PENDING, so the next call tries again.
     */
    private LoadStatus state = LoadStatus.PENDING;
    private final Class<R> itemClass;
    private final ResourceLoader<R> loader;
    private final List<R> items;
    /**
     * The store is private and only filtered adds to one, and only to the new cache's, so a cache
     * made by the constructor reports no first resource.
     */
    private final ResourceContainer<R> store;
    private final Object lock;

    LoadingCache(Class<R> itemClass, ResourceLoader<R> loader) {
        this.itemClass = itemClass;
        this.loader = loader;
        items = new ArrayList<>();
        store = new ItemStack<>();
        lock = new Object();
    }

    @Override
    public Class<LoadingCache<R>> getClassType() {
        return (Class<LoadingCache<R>>) getClass();
    }

    @Override
    public LoadStatus getStatus() {
        synchronized (lock) {
            return state;
        }
    }

    @Override
    public Class<R> getItemClass() {
        return itemClass;
    }

    @Override
    public Class<R> getResourceClass() {
        return itemClass;
    }

    /**
     * Matching runs over this cache's loaded list, so it triggers the load if it is still pending;
     * the new cache's loader just returns the matches and so never calls the original loader.
     */
    public LoadingCache<R> filtered(final ResourceFilter<R> filter) {
        synchronized (lock) {
            final ArrayList<R> target = new ArrayList<>();
            getResources().forEach(resource -> filter.findMatch(resource).ifPresent(target::add));
            final LoadingCache<R> cache = new LoadingCache<>(itemClass, () -> target);
            // Stacked resources that survived the filter are copied oldest first, keeping their
            // order, then the filter's pick goes on top; e.g. matches [a, c] with pick c make c
            // the new first resource.
            store.getResources().stream().filter(target::contains).forEach(cache.store::addResource);
            filter.findFirstIn(target).ifPresent(cache.store::addResource);
            return cache;
        }
    }

    @Override
    public List<R> getResources() {
        synchronized (lock) {
            // the loader runs only while the cache is still pending
            if (getStatus() == LoadStatus.PENDING) {
                items.clear();
                items.addAll(loader.load());
                state = LoadStatus.COMPLETE;
            }
        }
        return Collections.unmodifiableList(items);
    }

    @Override
    public Optional<R> getFirstResource() {
        return store.findFirst();
    }

    @Override
    public ResourceFactory filter(ResourceFilter filter) {
        return filtered(filter);
    }
}
