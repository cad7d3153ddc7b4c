/*
 * Turns an identify response into a LayerMap. Results are grouped by layer id, and each group is
 * matched to the query description with the same data-source identifier, while groups with no
 * match are dropped. A layer whose column field names collide is queried again by primary key
 * through its MapServiceRest. Any other layer has its identify results prepared in place (spatial
 * reference set, dates reformatted), passed through FeatureQueries, and given interpolated
 * m-values when the layer uses spatial processing.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify;

import com.tormerel.comm.beans.esri.Type_Identify_Result;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.maps.Type_Response_Identify;
import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.query.FeatureQueries;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class IdentifyResultBuilder {
    private final Type_Response_Identify response;
    private IPointCollSinglepoint point;
    private Type_Spatial_Reference spatialRef;
    private List<QueryDescription> layers;
    private SimpleDateFormat primaryFormat;
    private SimpleDateFormat secondaryFormat;
    /**
     * These three formats are passed unchanged to a new MapTipDateFormatter for each layer group.
     */
    private SimpleDateFormat epochFormat;

    public IdentifyResultBuilder(Type_Response_Identify response) {
        this.response = response;
    }

    IdentifyResultBuilder withPoint(IPointCollSinglepoint pointColl) {
        this.point = pointColl;
        return this;
    }

    IdentifyResultBuilder withSpatialRef(
            Type_Spatial_Reference spatialReference) {
        this.spatialRef = spatialReference;
        return this;
    }

    IdentifyResultBuilder withLayers(List<QueryDescription> queryDescriptions) {
        this.layers = queryDescriptions;
        return this;
    }

    IdentifyResultBuilder withDateFormats(SimpleDateFormat primary,
            SimpleDateFormat secondary,
            SimpleDateFormat epoch) {
        this.primaryFormat = primary;
        this.secondaryFormat = secondary;
        this.epochFormat = epoch;
        return this;
    }

    LayerMap build() {
        // A null response, a null result list or an empty result list all give the shared empty
        // map.
        if (isEmptyResponse()) {
            return LayerMap.EMPTY;
        }
        // group the result by layer id
        Map<String, List<Type_Identify_Result>> groupedResult = this.response
                .getResults().stream()
                .collect(Collectors.groupingBy(s -> layerIdOf(s)));

        // build a result for each layer
        LayerMap layerResults = LayerMap.empty();
        groupedResult.forEach((layerId, result) -> {
            LayerMap layerMap = buildLayerResult(layerId, result);
            layerResults.addAll(layerMap);
        });
        return layerResults;
    }

    private LayerMap buildLayerResult(String layerId,
            List<Type_Identify_Result> result) {
        Optional<QueryDescription> layerOptional = findLayer(layerId);
        // A layer id that is not in the requested layers adds nothing, because addAll receives the
        // empty map.
        LayerMap queryResult = layerOptional.isPresent() ? buildForLayer(layerOptional.get(), result) : LayerMap.EMPTY;
        return queryResult;
    }

    private boolean isEmptyResponse() {
        return this.response == null || this.response.getResults() == null
                || this.response.getResults().isEmpty();
    }

    private Type_Identify_Result firstResult() {
        return this.response.getResults().get(0);
    }

    private static String layerIdOf(Type_Identify_Result result) {
        return String.valueOf(result.getLayerId());
    }

    private Optional<QueryDescription> findLayer(String layerId) {
        // Without a layer list no group can be matched, so build returns an empty map even when
        // the response has results.
        if (this.layers == null) {
            return Optional.empty();
        }

        //@formatter:off
        return this.layers.stream()
            .filter(layer -> matchesIdentifier(layer, layerId))
            .findFirst();
        //@formatter:on
    }

    private static boolean matchesIdentifier(QueryDescription layer,
            String layerId) {
        return layer.getDataSource().getIdentifier().equals(layerId);
    }

    private LayerMap buildForLayer(QueryDescription layer,
            List<Type_Identify_Result> result) {
        LayerMap queryResult = null;
        // The choice depends only on the layer's column definitions, not on the identify results.
        // Colliding field names would make attributes keyed by field name ambiguous, so those
        // layers are refetched by id.
        if (hasAmbiguousColumns(layer.getDataSource().getColumns())) {
            // ambiguous column names: let the service query the features by their ids
            queryResult = buildWithServerFormatting(layer, result);
        } else {
            // build the result from the identify results and handle m-values
            queryResult = buildWithQuery(layer, result);
        }
        return queryResult;

    }

    /**
     * Checks whether some field names are used by more than one column, for
     * example two columns like A as Bhz and B as Bhz.
     */
    private static boolean hasAmbiguousColumns(List<? extends LayerField<?>> list) {
        // Example: columns A and B, both with field name Bhz, give a set of one name for a list of
        // two. countColumnNames gives Bhz with count 2, ambiguousColumnNames gives A and B, and
        // containsAny finds A, so the method returns true.
        Set<String> colNames = columnNames(list);
        if (hasUniqueNames(list, colNames)) { // all field names are unique
            return false;
        } else {
            // ensure the ones with duplicate names are present
            return containsAny(list, ambiguousColumnNames(list));
        }
    }

    private static Set<String> columnNames(List<? extends LayerField<?>> list) {
        return list.stream().map(LayerField::getFieldName).collect(Collectors.toSet());
    }

    private static boolean hasUniqueNames(List<? extends LayerField<?>> list, Set<String> colNames) {
        return colNames.size() == list.size();
    }

    private static List<String> ambiguousColumnNames(List<? extends LayerField<?>> list) {
        // find all ambiguous column aliases
        Map<String, Long> nameCounts = countColumnNames(list);
        List<String> names = duplicateKeys(nameCounts);
        // Maps the colliding field names back to the columns' own names from getName9, which
        // containsAny then looks up.
        List<String> ambiguous = list.stream()
                .filter(f -> names.contains(f.getFieldName()))
                .map(DataColumn::getName9).collect(Collectors.toList());
        return ambiguous;
    }

    private static Map<String, Long> countColumnNames(List<? extends LayerField<?>> list) {
        return list.stream().map(LayerField::getFieldName)
                .collect(Collectors.groupingBy(s -> s,
                        Collectors.counting()));
    }

    private static List<String> duplicateKeys(Map<String, Long> nameCounts) {
        return nameCounts.entrySet().stream()
                .filter(entry -> entry.getValue() > 1)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    private static boolean containsAny(List<? extends LayerField<?>> list, List<String> ambiguous) {
        return list.stream().anyMatch(field -> ambiguous.contains(field.getName9()));
    }

    private static LayerMap buildWithServerFormatting(QueryDescription layer,
            List<Type_Identify_Result> result) {

        String primaryColumnName = layer.getDataSource().getPrimaryColumn().getFieldName();
        // Reads the primary-key value of each result by the key column's field name. Each result
        // adds one id, in result order, and the layer's service has to be a MapServiceRest for the
        // cast.
        List<String> oids = result.stream()
                .map(res -> CommBeansUtil.getFeatureAttributeAsString(res,
                        primaryColumnName))
                .collect(Collectors.toList());
        return ((MapServiceRest) layer.getUserLayer().getService()).queryByIds(oids, layer);
    }

    private LayerMap buildWithQuery(QueryDescription layer,
            List<Type_Identify_Result> result) {
        // add the spatial reference to all geometries
        applySpatialRef(result);
        formatDatesForLayer(layer, result);
        ResultDescription qd = layer.getQuery();
        // setDistinct changes the ResultDescription returned by layer.getQuery, so the same query
        // description keeps that setting afterwards.
        qd.setDistinct();
        ResultTable queryResults = FeatureQueries.queryFeatures(layer.getDataSource(),
                layer.getQueryResult(),
                qd, result, GeometryMode.GENERALIZABLE_GEOMETRY);
        // A query that yields no rows gives the empty map, so the layer drops out and m-values are
        // never computed on an empty table.
        if (queryResults.getRowCount() == 0) {
            return LayerMap.EMPTY;
        }
        applyMValues(layer, queryResults);
        return LayerMap.of(layer, queryResults);
    }

    private void applyMValues(QueryDescription layer,
            ResultTable queryResults) {
        // check processing
        if (layer.getProcessing() != M_Processing.SPATIAL) {
            return;
        }

        // only process if the column is present in the result
        if (queryResults.getSchema()
                .getColumn(FakeFieldConstants.BETWEEN_FIELD.getName9()) != null) {
            queryResults.forEachTypedRow(row -> {
                // Each row's m-value is measured at the clicked point on that row's own geometry,
                // and it overwrites the BETWEEN_FIELD value.
                double mValue = row.getGeometry().getPointColl()
                        .getMValueAtCoord(point.getCoordinate(),
                                RequestContext.getInstance());
                row.setValue(FakeFieldConstants.BETWEEN_FIELD, mValue);
            });
        }
    }

    private void applySpatialRef(List<Type_Identify_Result> result) {
        for (final Type_Identify_Result res : result) {
            // Results without geometry are skipped. The reference is set on the response objects
            // themselves, not on copies.
            if (res.getGeometry() != null) {
                res.getGeometry().setSpatialReference(this.spatialRef);
            }
        }
    }

    void formatDatesForLayer(QueryDescription layer,
            List<Type_Identify_Result> result) {
        MapTipDateFormatter formatter = new MapTipDateFormatter(primaryFormat, secondaryFormat, epochFormat);
        formatter.formatDates(layer, result);
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this,
                ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
