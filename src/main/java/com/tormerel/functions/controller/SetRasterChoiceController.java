/*
 * Applies a raster choice to the session's query filters. With a non-blank fid set, it resolves
 * the selected records and clears their filters. It then adds each record's key to its filter and
 * re-queries each affected service, so it can post user messages when a layer is hidden or a
 * record count differs from what is expected. With a blank fid set, it clears the filters of all
 * selected records, or of every session user filter when nothing is selected. Clearing has to come
 * before collecting because both work on the same filter objects, and both non-error branches end
 * by calling onStart on the injected responder.
 */
package com.tormerel.functions.controller;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_RASTERCHOICE_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.SpatialRasterChoiceQuery;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.querying.spatial.OptionQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocScope;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SetRasterChoiceController extends AbstractRequestHandler {

    @Inject
    private ExportListener responder;

    public void handleRasterChoice(SET_RASTERCHOICE_Client request, RES_Client response) {
        // A selection with a non-blank fid set means specific raster records were chosen.
        if (request.getSELECTION() != null
            && StringUtils.isNotBlank(request.getSELECTION().getFidset())) {
            // May throw a dedicated client error if the fid set names records that are not loaded.
            Set<CliRecordItem> selectedRecords = getSelectedRecords(request);
            // Session user filters must exist here even though the filters are reached through the
            // records.
            if (!SessionUserFilters.current().isPresent()) {
                throw ThrowableUtil.wrap("no UserTof in session, " +
                    "however Handler_Rasterchoice expects UserTof to be in session", (Throwable)null);
            }

            UserToc2 userToc = getUserTocService().getCurrentToc();
            // Clearing first means each filter ends up holding only the keys of the current
            // selection; records that share a filter each add their key in collectFilters.
            clearFilters(selectedRecords);
            // Keyed by filter identifier, so a filter shared by several records is refreshed only
            // once.
            Map<String, QueryFilter> filters = collectFilters(selectedRecords, userToc);
            for (QueryFilter filter : filters.values()) {
                refreshLayerFilter(filter);
            }
            responder.onStart(response);
        } else if (request.getSELECTION() != null
            && StringUtils.isBlank(request.getSELECTION().getFidset())) {
            // A blank fid set resets the choice: all current overlays have their filters cleared.
            ResultSelectionManager controller = ClientRecords.get();
            Set<CliRecordItem> selectedRecords = controller.collectSelection().getOverlays();
            clearAllFilters(selectedRecords);
            responder.onStart(response);
        } else {
            // Reached when the request has no selection at all.
            throw ThrowableUtil.wrap("no selection in the request", (Throwable)null);
        }
    }

    /**
     * If the selection builder throws, every key of the fid set is checked against all loaded
     * records. Any unknown key turns the failure into the
     * SELECT_ALL_DISPLAYED_RASTER_IMAGES_TO_HIDE error; if all keys are known, the original
     * exception is rethrown.
     */
    public static Set<CliRecordItem> getSelectedRecords(SET_RASTERCHOICE_Client request) {
        try {
            return new SelectionBuilder<CliRecordItem>().applyClient(request.getSELECTION(), ClientRecords.get())
                .build()
                .getOverlays();
        } catch (UncheckedException e) {
            // check whether every selected key belongs to a loaded record
            ResultSelectionManager recordsetController = ClientRecords.get();
            Set<CliRecordItem> allRecords =
                recordsetController.collectSelection().getOverlays();
            String[] fidSet = CenterResolver.parseFidset(request.getSELECTION());
            for (String serializedKey : fidSet) {
                if (!containsRecord(allRecords, serializedKey)) {
                    throw ThrowableUtil
                        .wrapWithCode("Select all displayed raster images to hide", null,
                            CLIENT_ERROR_CODE.SELECT_ALL_DISPLAYED_RASTER_IMAGES_TO_HIDE);
                }
            }
            throw e; // rethrow
        }
    }

    /**
     * Compares the string form of each record key with the serialized key by linear scan.
     */
    private static boolean containsRecord(Set<CliRecordItem> records, String serializedKey) {
        for (CliRecordItem record : records) {
            if (record.getKey().toString().equals(serializedKey)) {
                return true;
            }
        }
        return false;
    }

    private static void clearFilters(Set<CliRecordItem> selectedRecords) {
        for (AbstractRecordItem record : selectedRecords) {
            Object definition = record.getRecordSet().getDefinition();
            // Assumes the recordset definition is an AbstractQueryResult; any other type causes a
            // ClassCastException.
            QueryFilter filter =
                ((AbstractQueryResult)definition).getFilter();

            // A record without a filter is an error on this path, before any filter has been
            // cleared.
            if (filter == null) {
                String errorMessage = "failed to get filter for record (" + record.getViewName() + ")";
                throw ThrowableUtil.wrap(errorMessage, (Throwable)null);
            }
            if (filter instanceof QueryFilter) {
                filter.clearValues();
            }
        }
    }

    /**
     * Unlike clearFilters, a record without a filter is skipped here instead of causing an error.
     */
    private static void clearAllFilters(Set<CliRecordItem> allRecords) {
        if (!allRecords.isEmpty()) {
            for (AbstractRecordItem record : allRecords) {
                Object definition = record.getRecordSet().getDefinition();
                QueryFilter filter =
                    ((AbstractQueryResult)definition).getFilter();

                if (filter instanceof QueryFilter) {
                    filter.clearValues();
                }
            }
        } else {
            // With nothing selected, every QueryFilter among the session user filters is cleared;
            // this does nothing if there are no session filters.
            SessionUserFilters.current().ifPresent(userFilters -> {
                for (AbstractFilterCollection userFilter : userFilters.getFilters()) {
                    if (userFilter instanceof QueryFilter) {
                        ((QueryFilter)userFilter).clearValues();
                    }
                }
            });
        }
    }

    /**
     * Adds each record's key to its filter and warns about layers that are not visible, returning
     * one entry per filter identifier.
     */
    private static Map<String, QueryFilter> collectFilters(
        Set<CliRecordItem> selectedRecords, UserToc2 toc) {
        Map<String, QueryFilter> filters = new HashMap<>();
        for (AbstractRecordItem record : selectedRecords) {
            Object definition = record.getRecordSet().getDefinition();
            QueryFilter filter = ((AbstractQueryResult) definition).getFilter();

            if (filter == null) {
                String errorMessage =
                    "failed to get filter for record (" + record.getViewName() + ")";
                throw ThrowableUtil.wrap(errorMessage, (Throwable)null);
            }

            if (filter instanceof QueryFilter) {
                QueryFilter filter2 = filter;
                // The value added is the record's feature value for the filter's source table;
                // String.valueOf turns a null value into the text "null".
                Object key = record.findFeatureDesc(filter2.getSourceTable());
                filter2.addValue(String.valueOf(key));

                final MapService mapService = filter2.getLayer().getDataSource2();
                final MapLayer mapLayer = filter2.getLayer().getServiceLayer();
                // The TOC node is found by the identifiers of the filter layer's data source and
                // service layer.
                UserTocNode<?> layer = toc.findNode((LayerDescriptorFactory.create(mapService.getIdentifier(),
                    mapLayer.getIdentifier())));
                // A hidden layer only posts a user message; the filter is still collected and
                // refreshed.
                checkVisibility(layer);

                // Records that share a filter write the same entry again, so duplicates collapse
                // into one.
                filters.put(filter2.getIdentifier(), filter2);
            }
        }
        return filters;
    }

    private static void checkVisibility(UserTocNode<?> layer) {
        boolean visible = layer.isVisibleWithin(UserTocScope.THIS_NODE_AND_PARENT_NODES);
        if (!visible) {
            StatusTracker.getInstanceFromSession()
                .setUserMessage(CLIENT_ERROR_CODE.RASTERCHOICE_LAYER_NOT_VISIBLE);
        }
    }

    /**
     * Re-queries the filter's service and posts a warning when the record count differs; services
     * without spatial query support are skipped without a message.
     */
    public static void refreshLayerFilter(QueryFilter filter) {
        MapServiceLayer<?> resolvedMapService = (MapServiceLayer<?>)GeoServerFacade.INSTANCE
            .loadRaw((ServiceDescriptor)filter.getLayer().getDataSource2());
        if (!(resolvedMapService instanceof SpatialQueryService<?>)) {
            // refresh n/a -> skip
            return;
        }
        SpatialQueryService<?> queryService = (SpatialQueryService<?>)resolvedMapService;
        SpatialRasterChoiceQuery query = new SpatialRasterChoiceQuery(filter);
        Map<?, Integer> ret =
            queryService.queryByNames(OptionQuery.ofList(Collections.singletonList(query)));
        // One query was sent, so exactly one result entry is expected; otherwise a message with
        // "???" as the actual count is posted.
        if (ret.size() != 1) {
            // skip
            StatusTracker.getInstanceFromSession()
                .setUserMessage(CLIENT_ERROR_CODE.RASTERCHOICE_UNEXPECTED_COUNT, "???",
                    query.getExpectedRecordCount());
            return;
        }
        Integer actual = ret.get(query);
        // For example, if the query expects 3 records but 2 are returned, a message is posted with
        // the values 2 and 3.
        if (actual.intValue() != query.getExpectedRecordCount()) {
            // issue warning
            StatusTracker.getInstanceFromSession()
                .setUserMessage(CLIENT_ERROR_CODE.RASTERCHOICE_UNEXPECTED_COUNT, actual,
                    query.getExpectedRecordCount());
        }
    }

    @Override
    public void process(Request request, RES_Client response) {
        handleRasterChoice((SET_RASTERCHOICE_Client)request, response);
    }

}
