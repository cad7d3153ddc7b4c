package com.tormerel.functions.controller.extcall;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MULTI_IDENTIFY_LAYER_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MULTI_LAYER_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Attribute;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.ResultsQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Collections;
import java.util.List;

/**
 * controller for ext-call supporting subaction get-results-identify.
 * 
 */
public class ExtCallIdentifyController extends UserQueryController {

    /**
     * Creates a controller that can be used to realize IDENTIFY over EXT_CALL.
     * @param requestResolver the resolver to use.
     */
    @Inject
    public ExtCallIdentifyController(RequestResolver requestResolver) {
        super(requestResolver);
    }

    @Override
    public List<Query2<AbstractQueryResult>> getResultList(GET_EXTCALL_RESULTS_Client client) {
        // Without a query config on the user query, identify yields an empty list instead of the
        // prepared query; getUserQuery() is null until execute() has run, so this check then
        // fails.
        if (getUserQuery().getQueryConfig() != null) {
            return super.getResultList(client);
        }
        return Collections.emptyList();
    }

    @Override
    protected ResultsQuery createSearchResult(GET_RESULTS_Client client) {
        // The user query is passed on so the results query is built with it, unlike the plain
        // request-only version of the base class.
        return new ResultsQuery(client, getUserQuery());
    }

    /**
     * function to add the attribute list to the pre-defined identify layer client as context
     * information.
     * @param searchResult the identify layer client to which the feature is added
     * @param layerClient the record item providing the values
     * @param parameterNames the parameter ids
     */
    public static void addLayerAttributes(REST_MULTI_IDENTIFY_LAYER_Client searchResult,
            MultiRecordItem layerClient,
            List<String> parameterNames) {
        // One feature collects every attribute the layer schema knows; it is added to the result
        // only when at least one attribute was found.
        REST_MULTI_LAYER_FEATURE_Client feature = new REST_MULTI_LAYER_FEATURE_Client();
        final List<Resultset_Attribute> attributes = feature.getAttributes();
        FeatureQuery schemaHolder = (FeatureQuery) layerClient.getFeatureQuery();
        for (String param : parameterNames) {
            DataColumn column = schemaHolder.getSchema().getColumn(param);
            // Parameter ids that are not columns of the layer schema are skipped silently rather
            // than failing the call.
            if (column != null) {
                Resultset_Attribute attribute = new Resultset_Attribute();
                attribute.setId(param);
                Object value = layerClient.getValue(column);
                // A null value stays null instead of turning into the text "null".
                attribute.setValue(value == null ? null : value.toString());
                attributes.add(attribute);
            }
        }
        if (!attributes.isEmpty()) {
            searchResult.getREST_MULTI_LAYER_FEATURES().add(feature);
        }
    }

    @Override
    public List createQueries(Request request) {
        // The request must be a GET_EXTCALL_RESULTS_Client, or the cast fails with a
        // ClassCastException.
        return getResultList((GET_EXTCALL_RESULTS_Client) request);
    }

}
