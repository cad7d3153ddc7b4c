/*
 * Helper routines for the buffer select tool: they read the buffer distance from the request
 * parameters, gather the feature keys of a selection and check whether a query's configuration
 * exposes a given result field. They also order features by their measured distance to the main
 * feature and build the follow-up GET_EXTCALL_RESULTS request that carries the buffer polygon.
 * Every method is static and keeps no state. For the distance ordering, sortByLength fixes the key
 * order first, and findFeaturesByColumn then picks the matching rows in that order.
 */
package com.tormerel.functions.controller.bufferselect;

import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.Query_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.config.project.QUERYRESULTS_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * All methods shared by the different classes in the {@link com.tormerel.functions.controller.tools.bufferselect} package.
 */
public final class BufferSelectHelper {

    /**
     * Used when the distance parameter is absent or cannot be parsed, so the buffer then has zero
     * width.
     */
    private static final double DEFAULT_BUFFER_DISTANCE = 0;

    private BufferSelectHelper() {
    }

    /**
     * Returns the parsed parameter value, for example "12.5" gives 12.5. A value such as "abc" is
     * logged and gives 0.
     */
    static Double parseBufferDistance(Map<String, NvParameter> request) {

        Double distance = DEFAULT_BUFFER_DISTANCE;
        String distanceName = ExtendedParameter.MULTILAYER_SELECT_BUFFER_DISTANCE.getName();

        if (request.containsKey(distanceName)) {
            try {
                String distanceStr = request.get(distanceName).getValue();
                distance = Double.valueOf(distanceStr);
            } catch (NumberFormatException e) {
                Logs.CONTROLLER
                        .info("The distance parameter could not be parsed as a number, the synservice buffer multi select tool will use the value '0' instead. "
                                + e.getMessage());
            }
        }

        return distance;
    }

    /**
     * Repeated symbols collapse into one key. A null selection yields an immutable empty set, so
     * callers must not add to the result.
     */
    static Set<FeatureRecordKey> collectFeatureKeys(AbstractSelectionLayer selection) {

        if (selection == null) {
            return Collections.emptySet();
        }

        // The record count is only the initial capacity, to avoid rehashing while items are added.
        Set<FeatureRecordKey> ret = new HashSet<>(selection.getRecordCount());
        for (Iterator<CliRecordItem> it = selection.itemIterator(); it.hasNext();) {
            CliRecordItem item = it.next();
            ret.add(item.getSymbol());
        }
        return ret;
    }

    /**
     * Find the feature in the matching records and sort them in the length order. The first shortest distance first.
     * 
     * @param rowIterator the records
     * @param lengths which feature belongs to which length
     * @return the features sorted by length
     */
    static List<FeatureQuery> findFeaturesSortedByLength(RowIterator rowIterator, Map<String, ILength> lengths) {

        // sort the distances ascending (min distance first)
        Map<String, ILength> sortedByLength = sortByLength(lengths);

        return findFeaturesByColumn(rowIterator, sortedByLength, rowIterator.getDataSet().getPrimaryColumn());
    }

    /**
     * Walks the map in its iteration order. For each key it resets the iterator and scans rows
     * until the id column value equals the key, then stops at that first match. The output
     * therefore follows the sorted map order, and keys without a matching row are left out.
     * Example: lengths {a=30 m, b=10 m} sort to b, a and give [row b, row a]. The scan costs keys
     * times rows.
     */
    @SuppressWarnings("unchecked")
    private static List<FeatureQuery> findFeaturesByColumn(RowIterator rowIterator, Map<String, ILength> sortedByLength, DataColumn idColumn) {

        List<FeatureQuery> features = new ArrayList<>();
        for (Map.Entry<String, ILength> length : sortedByLength.entrySet()) {
            rowIterator.reset();
            do {
                ValueSource row = rowIterator.current();
                // The match needs the evaluated id value to equal the String key, so the id
                // column's values must compare equal to the map's string keys.
                if (row.evaluate(idColumn).equals(length.getKey())) {
                    features.add((FeatureQuery) row);
                    break;
                }
            } while (rowIterator.moveNext());
        }
        return features;
    }

    /**
     * Sorts a map by the values in ascending order.
     */
    static Map<String, ILength> sortByLength(Map<String, ILength> map) {
        // Sorting by the natural order of ILength and collecting into a LinkedHashMap keeps the
        // ascending order for the caller. The merge function is never reached because the source
        // keys are already unique.
        return map.entrySet().stream()
                .sorted(Map.Entry.comparingByValue())
                .collect(Collectors.toMap(Map.Entry::getKey,
                        Map.Entry::getValue,
                        (e1, e2) -> e1, // merge function
                        LinkedHashMap::new));
    }

    /**
     * Only results that are enabled and have fields are searched, and only enabled fields whose
     * selfield matches exactly count. A query without QUERYRESULTS gives false.
     */
    static boolean hasResultField(String fieldName, QUERY_Config queryConfig) {

        QUERYRESULTS_Config results = queryConfig.getQUERYRESULTS();
        if (results == null) {
            return false;
        }

        for (QUERYRESULT_Config result : results.getQUERYRESULTS()) {

            if (result.isDisabled() || result.getRESULTFIELDS() == null) {
                continue;
            }

            for (RESULTFIELD_Config resultField : result.getRESULTFIELDS().getRESULTFIELDS()) {
                if (resultField.getSelfield().equals(fieldName) && !resultField.isDisabled()) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Only the filters of the earlier request are carried over; its query extcalls are replaced by
     * a single one for layerId. The return key is sent with BUFFER_SUFFIX as postfix so the buffer
     * results stay apart from the earlier results.
     */
    static GET_EXTCALL_RESULTS_Client buildExtcallRequest(GET_EXTCALL_RESULTS_Client existingRequest, String returnKey, IPointColl polygon, String layerId) {

        // request object to send to the server
        GET_EXTCALL_RESULTS_Client request = new GET_EXTCALL_RESULTS_Client();

        // we use the same filters as the preceding select request we copy them in the new request object
        request.getFILTER_EXTCALLS().addAll(existingRequest.getFILTER_EXTCALLS());

        request.setGEOMETRY(buildGeometry(polygon));
        Query_Extcall queryExtCall = buildQueryExtcall(layerId, buildReturnKey(returnKey, BufferSelectTool.BUFFER_SUFFIX));
        request.getQUERY_EXTCALLS().add(queryExtCall);
        request.setSubaction(Subaction_List.GET___EXTCALL___LOCATE___FEATURES);

        return request;
    }

    private static GEOMETRY buildGeometry(IPointColl polygon) {

        GEOMETRY geometry = new GEOMETRY();
        // The polygon is sent as a full coordinate string, and its geometry type is mapped from
        // the point collection type.
        String shape = polygon.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full());
        Geometry_Type_List type = ShapeType.commTypeOf(polygon.getPointCollType());
        geometry.setGeometry(shape);
        geometry.setType(type);

        return geometry;
    }

    private static Query_Extcall buildQueryExtcall(String layerId, Json_Returnkey returnkey) {

        Query_Extcall queryExtcall = new Query_Extcall();
        queryExtcall.setQuery(layerId);
        queryExtcall.getJSON_RETURNKEIES().add(returnkey);

        return queryExtcall;
    }

    private static Json_Returnkey buildReturnKey(String returnKey, String bufferSuffix) {

        Json_Returnkey json_Returnkey = new Json_Returnkey();
        json_Returnkey.setName(returnKey);
        json_Returnkey.setPostfix(bufferSuffix);
        return json_Returnkey;
    }

}
