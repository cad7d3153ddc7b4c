/*
 * Runs spatial selections for external applications and keeps the returned data in a field instead
 * of writing it to the response. createSpatialRequest turns a Selection_Spatial into a
 * GET_RESULTS_Client that holds a NEW spatial selection against the query matched by layer id. The
 * GeoQueryController hooks then build one ResultsQuery from that request. When exactly one row set
 * comes back, it is converted to RES_DATA_Client and read afterwards through getResData on the
 * same controller instance.
 */
package com.tormerel.functions.controller.results;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.custom.SynCustomUtil;
import com.tormerel.custom.connectivity.client.RES_DATA_Client;
import com.tormerel.custom.connectivity.client.Selection_Spatial;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.extcall.ExtcallController;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.impl.ResultsQuery;
import com.tormerel.functions.impl.querying.user.UserQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * controller for spatial requests performed by external applications-
 */
public class SpatialExtCallController extends GeoQueryController {

    /**
     * Holds the data converted by the last render that saw exactly one row set. Any other render
     * leaves it unchanged, so it may still be null or hold an earlier request's data.
     */
    private RES_DATA_Client resData;

    @Inject
    public SpatialExtCallController(final RequestResolver requestResolver) {
        super(requestResolver);
    }

    /**
     * for a given external call request, a get results request is built.
     *
     * @param request the extcall client bean
     * @return the get results request for the spatial selection
     */
    public static GET_RESULTS_Client createSpatialRequest(final Selection_Spatial request) {
        final String layerid = request.getLayerid();
        // The layer id is resolved to a configured query. A null result skips the request building
        // and ends in EXTCALL_QUERY_UNRESOLVABLE, with the layer id passed as argument.
        final UserQuery query = ExtcallController.findQuery(layerid);

        if (query != null) {
            final GET_RESULTS_Client GET_RESULTS = new GET_RESULTS_Client();
            GET_RESULTS.setQuery_Id(query.getQueryId());
            GET_RESULTS.setSubaction(Subaction_List.GET___RESULTS___SPATIAL);

            final SELECTION_Client selection = new SELECTION_Client();
            selection.setSelection_Type(Selection_Type_List.NEW);
            // With M segmentation requested, M processing is SPATIAL; otherwise it is FULL.
            if (request.isM_Segmentation()) {
                selection.setM_Processing(M_Processing.SPATIAL);
            } else {
                selection.setM_Processing(M_Processing.FULL);
            }

            // selection
            final GEOMETRY geometry = new GEOMETRY();
            // A new GEOMETRY bean receives just the geometry value of the incoming one, so the
            // built request does not share the caller's geometry bean.
            geometry.setGeometry(request.getGEOMETRY().getGeometry());
            selection.setGEOMETRY(geometry);
            GET_RESULTS.setSELECTION(selection);
            return GET_RESULTS;
        }
        throw new UncheckedException("the query (" + layerid
                + ") could not be matched to a configured query with the appropriate extcallID", null,
                CLIENT_ERROR_CODE.EXTCALL_QUERY_UNRESOLVABLE, layerid);
    }

    /**
     * The returned renderer writes nothing to the response; the spatial result reaches the caller
     * only through resData.
     */
    protected Renderer createRenderer(final GET_RESULTS_Client client,
                                      final Map<ResultsQuery, RowIterator> rowsMap) {
        // With zero or several row sets nothing is converted and resData keeps its previous value.
        if (rowsMap.size() == 1) {
            final RowIterator iterator = rowsMap.get(rowsMap.keySet().iterator().next());
            resData = SynCustomUtil.toResData(iterator);
        }
        return new Renderer() {
            @Override
            public void render(final RES_Client res) {
            }
        };
    }

    public RES_DATA_Client getResData() {
        return resData;
    }

    /**
     * Spatial external calls are never flagged as external calls toward GeoQueryController.
     */
    protected boolean isExtCall(final GET_RESULTS_Client client) {
        return false;
    }

    protected SELECTION_Client getSelection(final GET_RESULTS_Client request) {
        return request.getSELECTION();
    }

    protected List<ResultsQuery> createQueries(final GET_RESULTS_Client request) {
        // A new list is built on each call, holding one ResultsQuery created from the whole
        // request.
        final List<ResultsQuery> list = new ArrayList<ResultsQuery>();
        list.add(new ResultsQuery(request));
        return list;
    }

    @Override
    protected Renderer buildResponse(final Request request, final Map map) {
        return createRenderer((GET_RESULTS_Client) request, map);
    }

    @Override
    protected SELECTION_Client getSelection(final Request request) {
        return getSelection((GET_RESULTS_Client) request);
    }

    @Override
    protected boolean isExtCall(final Request request) {
        return isExtCall((GET_RESULTS_Client) request);
    }

    @Override
    protected List createQueries(final Request request) {
        return createQueries((GET_RESULTS_Client) request);
    }

}
