/*
 * Locates the features named by request parameters, searches their neighbours, and returns a map
 * center for zooming to the neighbour result. The parameter map becomes an external-call results
 * request, and running it fills the shared client record state (ClientRecords, or
 * MultiLayerManager as fallback) with the found records. Those records' view names, together with
 * the neighbour layer's mapped layer id, form the selection of a neighbour request. Its distance
 * and count come from the layer's query config and can be overridden by parameters. After the
 * neighbour request runs, the same shared state is read again to fill the request's feature
 * locations and to compute the image center; toParameterMap builds the map that locateFeatures
 * expects.
 */
package com.tormerel.functions.controller.locate;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_NEIGHBOUR_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.QUERY_RETURNKEY_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.param.ParameterLists;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.connectivity.request.rest.extcall.results.ExtcallResultsBuilder;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.geoneighbour.NeighbourController;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.controller.locate2.FeatureLocationsBuilder;
import com.tormerel.functions.measure.distance.Distance;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public class FeatureLocator {

    private FeatureLocator() {
    }

    /**
     * Returns null when the first search leaves no records in either record store, otherwise the
     * center of the neighbour selection for an image of viewSize; request receives the feature
     * locations, and response is handed to both handlers.
     */
    public static Center locateFeatures(Map<String, NvParameter> pmap, IDisplaySize viewSize, REST_Client request, RES_Client response) {
        ParameterList parameters = ParameterLists.fromCollection(pmap.values());
        ExtcallResultsBuilder resultsBuilder = new ExtcallResultsBuilder();
        GET_EXTCALL_RESULTS_Client results = resultsBuilder.findBufferReturnkey(parameters);
        // The subaction is what marks this results request as a locate-features call for the
        // handler below.
        results.setSubaction(Subaction_List.GET___EXTCALL___LOCATE___FEATURES);

        // This must run before ClientRecords is read, because the records examined next are the
        // ones this handler leaves in the shared state.
        RequestProcessorFactory.createExtCallResultsHandler().process(results, response);

        ResultSelectionManager management = ClientRecords.get();
        management.setAllFlags(true);

        SelectionContainer selectionContainer = null;
        if (management.anyRecordSetMatches()) {
            selectionContainer = management.collectSelection();
        } else {
            // no client record set matches: fall back to the multi-layer records
            MultiLayerManager multiLayerManager = MultiLayerManager.refreshMapUpdateFlag();
            multiLayerManager.setAllFlags(true);
            selectionContainer = multiLayerManager.collectSelection();
            // An empty multi-layer selection counts as no selection, so the method returns null
            // instead of searching neighbours of nothing.
            if (selectionContainer.hasRecords() == false)
                selectionContainer = null;
        }

        if (selectionContainer != null) {
            GET_NEIGHBOUR_RESULTS_Client neighborRequest = new GET_NEIGHBOUR_RESULTS_Client();

            UserLayer neighbourLayer = null;
            // Picks the first layer the current user may query attributively whose extcall id
            // equals the neighborlayerid parameter.
            for (UserLayer e : LayerAccesses.currentAccess().layersFor(EAuthorizableAction.QUERY_ATTRIBUTIVE)) {
                if (pmap.get(PARAM.neighborlayerid.name()).getValue().equals(e.getQueryConfig().getExtcallid())) {
                    neighbourLayer = e;
                    break;
                }
            }

            if (neighbourLayer != null && neighbourLayer.getUserQuery().getConfig().getQUERYRESULTS() != null) {
                // When several query results define NEIGHBOURS, each one overwrites the previous
                // values, so the last one's distance and count are used.
                for (QUERYRESULT_Config queryCfg : neighbourLayer.getUserQuery().getConfig().getQUERYRESULTS().getQUERYRESULTS()) {
                    if (queryCfg.getNEIGHBOURS() != null) {
                        neighborRequest.setMax_Distance(Distance.of(queryCfg.getNEIGHBOURS().getMax_Distance()).getMeasurement().getOriginalValue());
                        neighborRequest.setResult_Count(queryCfg.getNEIGHBOURS().getResult_Count());
                    }
                }
            }

            // The explicit parameters are applied after the config values so that they take
            // precedence.
            if (pmap.containsKey(PARAM.neighbormaxdist.name())) {
                neighborRequest.setMax_Distance(Distance.fromParameter(getParameter(pmap, PARAM.neighbormaxdist)).getMeasurement().getOriginalValue());
            }

            if (pmap.containsKey(PARAM.neighborresultcount.name())) {
                // Long.parseLong throws NumberFormatException when the count is not a plain
                // integer.
                neighborRequest.setResult_Count(Long.parseLong(getParameter(pmap, PARAM.neighborresultcount).getValue()));
            }

            SELECTION_Client selection = new SELECTION_Client();

            String neighbourid = null;
            // fill fidset:
            Set<? extends AbstractRecordItem> records = selectionContainer.getAllRecords();
            // The fidset is each record's view name followed by ";", so records with view names A
            // and B give "A;B;"; with no records it stays null.
            if (records != null && records.isEmpty() == false) {
                StringBuilder builder = new StringBuilder();
                for (AbstractRecordItem item : records) {
                    builder.append(item.getViewName());
                    builder.append(";");
                }
                neighbourid = builder.toString();
            }
            selection.setFidset(neighbourid);
            // fill layer id mapping:
            String nlid = null;
            // The same layer is looked up again, this time to get its mapped layer id; if no layer
            // matches, the selection has no layer id.
            if (pmap.containsKey(PARAM.neighborlayerid.name())) {
                nlid = pmap.get(PARAM.neighborlayerid.name()).getValue();
                if (nlid != null) {
                    UserLayer nlayer = null;
                    for (UserLayer e : LayerAccesses.currentAccess().layersFor(EAuthorizableAction.QUERY_ATTRIBUTIVE)) {
                        if (nlid.equals(e.getQueryConfig().getExtcallid())) {
                            nlayer = e;
                            break;
                        }
                    }
                    if (nlayer != null) {
                        // The layer id sent is the numeric id of the layer's layer-id mapping,
                        // written as a string.
                        selection.setLayerid(String.valueOf(((LAYERID_MAPPING_Config) nlayer.getLayerConfig().getRef_Layerid_Mapping()).getId_Layerid_Mapping()));
                    }
                }
            }

            neighborRequest.setSELECTION(selection);
            // This copies whatever the selection holds, so it is null when no neighbour layer
            // matched.
            neighborRequest.setNeighbour_Layerid(selection.getLayerid());

            // The neighbour handler replaces the shared record state, so the records read next are
            // the neighbours rather than the located features.
            RequestProcessorFactory.getHandler(NeighbourController.class).handleNeighbourRequest(neighborRequest, response);

            // Same store choice as above, but here an empty result is not turned into null, and
            // the feature locations are built from whichever store was chosen.
            management.setAllFlags(true);
            SelectionContainer neighbourSelection = null;
            if (management.anyRecordSetMatches()) {
                neighbourSelection = management.collectSelection();
                request.setFEATURE_LOCATIONS(FeatureLocationsBuilder.buildForLayer(management, true));
            } else {
                MultiLayerManager multiLayerManager = MultiLayerManager.refreshMapUpdateFlag();
                multiLayerManager.setAllFlags(true);
                neighbourSelection = multiLayerManager.collectSelection();
                request.setFEATURE_LOCATIONS(FeatureLocationsBuilder.buildForLayer(multiLayerManager, true));
            }

            // When a neighbour layer id was given, the return keys built from the records are
            // replaced by one key carrying that id.
            if (nlid != null) {
                request.getFEATURE_LOCATIONS().getQUERY_RETURNKEIES().clear();

                QUERY_RETURNKEY_Client item = new QUERY_RETURNKEY_Client();
                item.setName(nlid);
                request.getFEATURE_LOCATIONS().getQUERY_RETURNKEIES().add(item);
            }

            // The image request carries only the view size and the select-zoom subaction; it is
            // used to ask the neighbour selection for its center.
            GET_IMAGE_Client req = new GET_IMAGE_Client();
            req.setWidth_Px(BigInteger.valueOf(viewSize.getDisplayWidth()));
            req.setHeight_Px(BigInteger.valueOf(viewSize.getDisplayHeight()));
            req.setSubaction(Subaction_List.GET___IMAGE___SELECT___ZOOM);

            Center c = neighbourSelection.getImageCenter(req);
            return c;
        } else {
            return null;
        }
    }

    /**
     * Keeps parameters whose names start with query, keyname or keyvalue under their own names (a
     * name such as query2 is kept), plus the three neighbour parameters matched by exact name; all
     * others are dropped, and a later parameter with the same name replaces an earlier one.
     */
    public static Map<String, NvParameter> toParameterMap(ParameterList plist) {
        Map<String, NvParameter> pmap = new HashMap<>();
        for (NvParameter p : plist) {
            if (p.getName().startsWith(PARAM.query.name())) {
                pmap.put(p.getName(), p);
            }
            if (p.getName().startsWith(PARAM.keyname.name())) {
                pmap.put(p.getName(), p);
            }
            if (p.getName().startsWith(PARAM.keyvalue.name())) {
                pmap.put(p.getName(), p);
            }
            if (PARAM.neighborlayerid.name().equals(p.getName())) {
                pmap.put(PARAM.neighborlayerid.name(), p);
            }
            if (PARAM.neighbormaxdist.name().equals(p.getName())) {
                pmap.put(PARAM.neighbormaxdist.name(), p);
            }
            if (PARAM.neighborresultcount.name().equals(p.getName())) {
                pmap.put(PARAM.neighborresultcount.name(), p);
            }
        }
        return pmap;
    }

    /**
     * True only when the map holds a neighborlayerid entry, the exact key toParameterMap stores it
     * under.
     */
    public static boolean hasNeighbourLayer(Map<String, NvParameter> parameters) {
        return parameters.containsKey(PARAM.neighborlayerid.name());
    }

    /**
     * The key is the description's getName().
     */
    private static NvParameter getParameter(Map<String, NvParameter> parameters, IParameterDescription<?> name) {
        return parameters.get(name.getName());
    }
}
