/*
 * Holds query results keyed by query description, each value a grouped row iterator over features
 * with geometry. The of factory wraps one pair in a hash map with no defined order. The empty and
 * create factories start an insertion-ordered map, while the shared EMPTY instance has no map at
 * all. Callers fill a map with put or addAll, reorder it with sort, or rebuild it from a filtered
 * entryStream through assign, and read it back through get, forEach or entryStream.
 */
package com.tormerel.functions.impl.maptip;

import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LayerMap {

    /**
     * Shared instance whose map stays null; get, contains and size still answer as for an empty
     * map because isEmpty treats null as empty.
     */
    public static final LayerMap EMPTY = new LayerMap();

    private Map<QueryDescription, GroupedRowIterator<? extends FeatureGeometryProvider>> entries;

    private LayerMap() {
    }

    public static LayerMap of(QueryDescription key, GroupedRowIterator<? extends FeatureGeometryProvider> value) {

        LayerMap result = new LayerMap();
        // A hash map here, unlike empty(), so iteration order is not insertion order until sort or
        // assign replaces the map.
        result.entries = new HashMap<>();
        result.entries.put(key, value);
        return result;
    }

    public static LayerMap empty() {

        LayerMap result = new LayerMap();
        result.entries = new LinkedHashMap<>();
        return result;
    }

    public void addAll(LayerMap toContinue) {

        // A source whose map is null or empty, such as EMPTY, is skipped; otherwise every pair is
        // copied, and a key already present takes the source's iterator.
        if (!MapUtils.isEmpty(toContinue.entries)) {
            entries.putAll(toContinue.entries);
        }
    }

    public GroupedRowIterator<? extends FeatureGeometryProvider> get(QueryDescription key) {

        if (isEmpty()) {
            return null;
        }
        return entries.get(key);
    }

    public boolean contains(QueryDescription key) {

        if (isEmpty()) {
            return false;
        }
        return entries.containsKey(key);
    }

    public int size() {

        if (isEmpty()) {
            return 0;
        }
        return entries.size();
    }

    public boolean isEmpty() {

        return MapUtils.isEmpty(entries);
    }

    public void sort(Comparator<Entry> comparator) {

        // The map is rebuilt as a LinkedHashMap in comparator order, so later iteration follows
        // the sort; keys come from this map's own entry set.
        this.entries = entryStream().sorted(comparator).collect(
                Collectors.toMap(Entry::getKey, Entry::getValue, (v1, v2) -> {
                    throw new IllegalStateException(String.format("Duplicate key %s", v1));
                }, LinkedHashMap::new));
    }

    public void assign(Stream<Entry> entryStream) {

        // Replaces the whole map with the stream's pairs in encounter order; two entries with
        // equal keys make the collector throw IllegalStateException.
        entries = entryStream.collect(
                Collectors.toMap(Entry::getKey, Entry::getValue, (v1, v2) -> {
                    throw new IllegalStateException(String.format("Duplicate key %s", v1));
                }, LinkedHashMap::new));
    }

    /**
     * @see java.util.Map#replaceAll(java.util.function.BiFunction)
     */
    public void replaceAll(
    BiFunction<? super QueryDescription, ? super GroupedRowIterator<? extends FeatureGeometryProvider>, GroupedRowIterator<? extends FeatureGeometryProvider>> function) {

        this.entries.replaceAll(function);
    }

    public void forEach(BiConsumer<? super QueryDescription, ? super RowIterator> consumer) {

        this.entries.forEach(consumer);
    }

    public void remove(Entry e2) {

        // Only the entry's key is used, so the pair goes even if its stored iterator has changed
        // since the entry was taken.
        this.entries.remove(e2.getKey());
    }

    public void put(QueryDescription queryDescription,
                    GroupedRowIterator<? extends FeatureGeometryProvider> geoserverFeatures) {

        this.entries.put(queryDescription, geoserverFeatures);
    }

    public Stream<Entry> entryStream() {

        // Each pair is copied into an Entry, so sorting or filtering the stream leaves the map
        // alone until the result is handed to assign.
        return this.entries.entrySet().stream().map(Entry::new);
    }

    @Override
    public String toString() {

        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    public static class Entry {

        private final QueryDescription key;

        private final GroupedRowIterator<? extends FeatureGeometryProvider> value;

        /**
         * Initializes the object.
         */
        protected Entry(Map.Entry<QueryDescription, GroupedRowIterator<? extends FeatureGeometryProvider>> entry) {

            this.key = entry.getKey();
            this.value = entry.getValue();
        }

        /**
         * @return the key
         */
        public QueryDescription getKey() {

            return key;
        }

        /**
         * @return the value
         */
        public GroupedRowIterator<? extends FeatureGeometryProvider> getValue() {

            return value;
        }
    }

    /**
     * A fresh, writable map; same as {@link #empty()}.
     */
    public static LayerMap create() {
        return empty();
    }
}
