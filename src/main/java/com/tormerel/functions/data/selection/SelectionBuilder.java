/*
 * Collects selected records into a two-level map, keyed first by the record's container (its map
 * service, else a feature or geolocator config, else NO_CONTAINER) and then by layer id. build()
 * hands that map, a selection type and an optional join key to a new SelectionContainer. Records
 * come either from a client selection request or directly from records and recordsets passed in.
 * For a client request, each fidset item is parsed into a record key and looked up in a recordset
 * collection. build() passes the builder's own map, not a copy, so records added after build()
 * also appear in containers already built.
 */
package com.tormerel.functions.data.selection;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.config.ProjectConfigLookup;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.join.kind.table.JoinKey;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.keys.ResultKeyFactory;
import com.tormerel.functions.data.keys.WildcardRecordKey;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.data.recordsets.RecordsetCollection;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Builder for {@link SelectionContainer} objects.
 *
 * @param <R> - type of records being used in this selection.
 */
public class SelectionBuilder<R extends AbstractRecordItem<AbstractQueryResult>> {

    /**
     * Starts as NEW so build() yields a NEW selection when applyClient is never called.
     */
    private Selection_Type_List selectionType = Selection_Type_List.NEW;
    /**
     * Container key, then layer id, then records; the linked maps and sets keep insertion order,
     * which getAllRecords and the other queries in SelectionContainer follow.
     */
    private final Map<Object, Map<String, Set<R>>> recordsByContainer = new LinkedHashMap<>();
    /**
     * Join key of the selection; when set, SelectionContainer answers its layer and id queries
     * from it instead of from the records.
     */
    private JoinKey referenceInfo;


    /**
     * A null selection type falls back to NEW, and a blank fidset only changes the type, leaving
     * records and join key as they are.
     */
    public SelectionBuilder<R> applyClient(SELECTION_Client client,
                                           RecordsetCollection<AbstractQueryResult, ?> recordsetCollection) {
        this.selectionType =
                client.getSelection_Type() != null ? client.getSelection_Type() : Selection_Type_List.NEW;
        if (StringUtils.isBlank(client.getFidset())) {
            return this;
        }
        // putAll replaces the whole layer map of a container already present rather than merging
        // layers, so layers added earlier for that container are dropped.
        this.recordsByContainer.putAll(buildRecordMap(client, recordsetCollection));
        // The join key comes from a second pass over the same fidset, which skips items whose
        // recordset is missing instead of throwing as addRecord does.
        this.referenceInfo = resolveReference(client, recordsetCollection);
        return this;
    }

    /**
     * Builds into a fresh local map, so when any item fails to resolve, the exception leaves the
     * builder's map untouched.
     */
    private Map<Object, Map<String, Set<R>>> buildRecordMap(SELECTION_Client client,
                                                            RecordsetCollection<AbstractQueryResult, ?> recordsetCollection) {
        final Map<Object, Map<String, Set<R>>> allRecords = new LinkedHashMap<>();
        final String[] fidsetItems = CenterResolver.parseFidset(client);
        for (String item : fidsetItems) {
            addRecord(recordsetCollection, item, allRecords);
        }
        return allRecords;
    }

    /**
     * Files one fidset item under its container and under the layer id taken from the parsed key.
     * A missing recordset or record throws; the empty layer set created before that is discarded
     * along with the local map. A record already present is not added twice, since each layer
     * entry is a set.
     */
    private void addRecord(RecordsetCollection<AbstractQueryResult, ?> coll, String fidKey,
                           Map<Object, Map<String, Set<R>>> allRecords) {
        final FeatureRecordKey rk = RecordKeys.parse(fidKey);
        final AbstractRecordset<AbstractQueryResult, ?> recordSet = coll.getRecordset(rk);
        if (recordSet == null) {
            throwRecordsetNotFound(rk);
        }

        Object container = getContainerKey(recordSet);

        if (allRecords.get(container) == null) {
            allRecords.put(container, new LinkedHashMap<>());
        }

        String layerName = rk.getLayerId();
        if (allRecords.get(container).get(layerName) == null) {
            allRecords.get(container).put(layerName, new LinkedHashSet<>());
        }

        final R record = resolveRecord(recordSet, rk);
        if (record == null) {
            throwRecordNotFound(rk, recordSet);
        }

        allRecords.get(container).get(layerName).add(record);
    }

    private static void throwRecordsetNotFound(FeatureRecordKey rKey) {
        throw ThrowableUtil.wrap("cannot resolve recordset (" + rKey.toString() + ")", null);
    }

    private static void throwRecordNotFound(FeatureRecordKey rKey, AbstractRecordset<AbstractQueryResult, ?> recordSet) {
        final StringBuilder sb = new StringBuilder("cannot resolve record (" + rKey.toString() + ")");
        // The recordset dump is added only at debug level, so normal error messages stay short.
        if (Logs.SELECTION.isDebugEnabled()) {
            sb.append(". Records: " + recordSet.toString());
        }
        throw ThrowableUtil.wrap(sb.toString(), null);
    }

    private R resolveRecord(AbstractRecordset<AbstractQueryResult, ?> recordSet, FeatureRecordKey rKey) {
        // A wildcard key names no single record, so a ResultKeyFactory built from the recordset
        // and its view id is filed in its place; SelectionContainer.getSelectionDetails skips such
        // entries when collecting field values.
        if (rKey instanceof WildcardRecordKey) {
            return toRecord(new ResultKeyFactory(recordSet, recordSet.getViewId()));
        }

        // For other keys the recordset lookup decides, and a null result makes addRecord throw.
        return toRecord(recordSet.getRecord(rKey));
    }

    private JoinKey resolveReference(SELECTION_Client client,
                                     RecordsetCollection<AbstractQueryResult, ?> recordsetCollection) {
        Set<JoinKey> result = new HashSet<>(1);
        final String[] fidsetItems = CenterResolver.parseFidset(client);
        for (String item : fidsetItems) {
            final FeatureRecordKey rk = RecordKeys.parse(item);
            final AbstractRecordset<AbstractQueryResult, ?> recordSet = recordsetCollection.getRecordset(rk);
            if (recordSet != null) {
                final R record = toRecord(recordSet.getRecord(rk));
                // Only records of service-backed recordsets contribute join keys, as in
                // addRecords.
                if (record != null && record.getRecordSet().getService() != null) {
                    Optional.ofNullable(record.getRecordSet().getJoinKey()).ifPresent(result::add);
                }
            }
        }
        // If the fidset yields several distinct join keys, the one kept depends on HashSet
        // iteration order; none gives null.
        return CollectionUtils.isNotEmpty(result) ? result.iterator().next() : null;
    }

    /**
     * Retrieves the best available key for the given recordset.
     * <p>
     * Currently following keys will be retrieved:
     * <ol>
     * <li>application specific - e.g. ArcGIS REST + SOE</li>
     * <li>meta - e.g. list config or FEATURE_TYPE</li>
     * <li>no container object (does not provide a valid { @link Object} to be used as key)</li>
     * </ol>
     *
     * @param recordSet - source recordset (must not be NULL).
     * @return the identified outer container.
     */
    private static Object getContainerKey(AbstractRecordset<AbstractQueryResult, ?> recordSet) {
        if (recordSet.getService() != null) {
            return recordSet.getService();
        } else if (ProjectConfigLookup.isFeatureOrGeolocatorConfig(recordSet.getConfig())) {
            return recordSet.getConfig();
        } else {
            return SelectionContainer.NO_CONTAINER;
        }
    }

    /**
     * Adds every record the recordset iterates, collected by collectRecords.
     */
    public SelectionBuilder<R> addRecordSet(AbstractRecordset<?, R> recordSet) {
        return this.addRecords(collectRecords(recordSet));
    }

    /**
     * Picks each record's container the same way as getContainerKey, but derives the layer id from
     * the record's view id through Identifiers.ofView. The join key is replaced on every call and
     * becomes null when none of these records is service-backed, so a key set by an earlier
     * applyClient or addRecords call does not survive.
     */
    public SelectionBuilder<R> addRecords(Iterable<R> features) {
        final Set<JoinKey> joinKeys = new HashSet<>(1);
        for (final R item : features) {
            Object containerRef;
            if (item.getRecordSet().getService() != null) {
                containerRef = item.getRecordSet().getService();

                CollectionUtils.addIgnoreNull(joinKeys, item.getRecordSet().getJoinKey());
            } else if (ProjectConfigLookup.isFeatureOrGeolocatorConfig(item.getRecordSet().getConfig())) {
                containerRef = item.getRecordSet().getConfig();
            } else {
                containerRef = SelectionContainer.NO_CONTAINER;
            }

            if (this.recordsByContainer.get(containerRef) == null) {
                this.recordsByContainer.put(containerRef, new LinkedHashMap<>());
            }

            final String layerId = Identifiers.ofView(item.getViewId());
            if (this.recordsByContainer.get(containerRef).get(layerId) == null) {
                this.recordsByContainer.get(containerRef).put(layerId, new LinkedHashSet<>());
            }
            this.recordsByContainer.get(containerRef).get(layerId).add(item);
        }
        this.referenceInfo = CollectionUtils.isNotEmpty(joinKeys) ? joinKeys.iterator().next() : null;

        return this;
    }

    public SelectionContainer<R> build() {
        return new SelectionContainer<R>(selectionType, recordsByContainer, referenceInfo);
    }


    // ------------------------------------------------------------------
    // helper methods
    // ------------------------------------------------------------------
    private static <R extends AbstractRecordItem<AbstractQueryResult>> Set<R> collectRecords(
            AbstractRecordset<?, R> recordSet) {
        // A recordset without records yields the immutable empty set, so addRecords then adds
        // nothing but still clears the join key.
        if (recordSet.hasRecords()) {
            final Iterator<R> it = recordSet.recordIterator();
            // A HashSet, so the recordset's iteration order is lost and records reach their layer
            // sets in hash order.
            final Set<R> result = new HashSet<>();
            while (it.hasNext()) {
                R record = it.next();
                result.add(record);
            }
            return result;
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * Unchecked cast with no runtime check: a record of another type fails only where it is later
     * used as R.
     */
    @SuppressWarnings("unchecked")
    private R toRecord(AbstractRecordItem<AbstractQueryResult> input) {
        return (R) input;
    }

}
