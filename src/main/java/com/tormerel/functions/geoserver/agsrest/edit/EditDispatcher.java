/*
 * Routes a batch of edit queries to the editors that apply them. dispatchEdits asks
 * EditServiceFactory for one editor per query, using the held map service. It gathers the queries
 * into a HashMap keyed by editor and hands each list to that editor's applyEdits in a single call.
 */
package com.tormerel.functions.geoserver.agsrest.edit;

import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.EditService;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups edit queries by their edit service and applies each group.
 */
public class EditDispatcher<T extends ServiceMarker> extends Holder<MapServiceLayer<T>> {

    public EditDispatcher(MapServiceLayer<T> service) {
        super(service);
    }

    /**
     * A null list is ignored and an empty list applies nothing. Groups are committed in HashMap
     * iteration order, which is unspecified, so no group may rely on another having been applied
     * first.
     */
    public void dispatchEdits(final List<AbstractEditingQuery> queries) {
        if (queries == null)
            return;

        Map<EditService, List<AbstractEditingQuery>> byEditor = groupByEditor(queries);
        for (Map.Entry<EditService, List<AbstractEditingQuery>> group : byEditor.entrySet()) {
            commitGroup(group);
        }
    }

    private Map<EditService, List<AbstractEditingQuery>> groupByEditor(final List<AbstractEditingQuery> queries) {
        Map<EditService, List<AbstractEditingQuery>> byService = new HashMap<>();
        for (AbstractEditingQuery query : queries) {
            // Queries land in one group only when their editors are equal as HashMap keys. So how
            // EditService defines equality decides how many applyEdits calls are made.
            EditService editService = EditServiceFactory.createEditor(getValue(), query);
            if (!byService.containsKey(editService)) {
                byService.put(editService, new ArrayList<AbstractEditingQuery>());
            }
            byService.get(editService).add(query);
        }
        return byService;
    }

    private static void commitGroup(final Map.Entry<EditService, List<AbstractEditingQuery>> group) {
        group.getKey().applyEdits(group.getValue());
    }
}
