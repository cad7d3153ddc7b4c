/*
 * Turns one result record into a FEATURE_LOCATION_Client bean and is called by
 * FeatureLocationsBuilder once per record. Both entry points set the query id. They add one
 * feature return key and one search result per column, with the value formatted by ValueFormatter.
 * They attach a raster choice when the record's layer config defines one. Only
 * buildFeatureLocation also copies X and Y from a coordinate, which the caller has already read
 * from the record's label point column.
 */
package com.tormerel.functions.controller.locate2;

import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATION_Client;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.functions.controller.filter.RasterChoiceBuilder;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.List;

final class FeatureLocationBuilder {

    static FEATURE_LOCATION_Client buildFeatureLocation(AbstractRecordset<?, ?> recordset,
            AbstractResultColumn<?> resLayerDef, List<ConfigurableColumn<?>> columns,
            int precision, String queryId, AbstractRecordItem<?> resLayerInst, Object coordinate) {
        FEATURE_LOCATION_Client fLocation = new FEATURE_LOCATION_Client();
        // The coordinate arrives as Object; a value that is not an ICoordinate raises
        // ClassCastException here. FeatureLocationsBuilder passes only non-null ICoordinate
        // values.
        setCoordinate((ICoordinate<?>) coordinate, fLocation);
        setQueryId(queryId, fLocation);
        addJsonReturnkeys(columns, resLayerInst, precision, fLocation);
        setRasterChoice(resLayerDef, recordset, resLayerInst, fLocation);
        return fLocation;
    }

    static FEATURE_LOCATION_Client buildFeatureLocationWithoutCoordinate(AbstractRecordset<?, ?> recordset,
            AbstractResultColumn<?> resLayerDef, List<ConfigurableColumn<?>> columns,
            int precision, String queryId, AbstractRecordItem<?> resLayerInst) {
        FEATURE_LOCATION_Client fLocation = new FEATURE_LOCATION_Client();
        setQueryId(queryId, fLocation);
        addJsonReturnkeys(columns, resLayerInst, precision, fLocation);
        setRasterChoice(resLayerDef, recordset, resLayerInst, fLocation);
        return fLocation;
    }

    private static void setCoordinate(ICoordinate<?> coordinate, FEATURE_LOCATION_Client fLocation) {
        // Both axes are stored as doubles whatever numeric type the coordinate holds.
        fLocation.setX(coordinate.getX().doubleValue());
        fLocation.setY(coordinate.getY().doubleValue());
    }

    private static void setQueryId(String queryId, FEATURE_LOCATION_Client fLocation) {
        fLocation.setQueryID(queryId);
    }

    private static void addJsonReturnkeys(List<ConfigurableColumn<?>> columns, AbstractRecordItem<?> resLayerInst,
            int precision, FEATURE_LOCATION_Client fLocation) {
        // Columns are walked in list order. The i-th feature return key and the i-th search result
        // therefore describe the same column.
        columns.stream().forEach(col -> {
            addReturnkeys(col.getName(), col.getAlias(), ValueFormatter.formatValue(resLayerInst, col, precision), fLocation);
        });
    }

    private static void addReturnkeys(String name, String alias, String value, FEATURE_LOCATION_Client fLocation) {
        // The target is always null for these return keys.
        fLocation.getFEATURE_RETURNKEIES().add(FeatureReturnkeyFactory.createFeatureReturnkey(name, alias, value, null));
        fLocation.getSEARCH_RESULTS().add(SearchResultFactory.createSearchResult(name, value));
    }

    private static void setRasterChoice(AbstractResultColumn<?> resLayerDef,
            AbstractRecordset<?, ?> recordset, AbstractRecordItem<?> resLayerInst, FEATURE_LOCATION_Client fLocation) {
        // Only query-result definitions carry a layer config; records of any other definition get
        // no raster choice.
        if (resLayerDef instanceof AbstractQueryResult) {
            LAYER_Config layerConfig = ((AbstractQueryResult) resLayerDef).getLayerConfig();
            // Either config is enough, matching the two ways RasterChoiceBuilder resolves the
            // column.
            if (layerConfig != null && (layerConfig.getRASTERCHOICE() != null
                    || layerConfig.getRASTERCHOICE_POLYFC() != null)) {
                fLocation.setRASTERCHOICE(RasterChoiceBuilder.buildRasterChoice(recordset, resLayerInst, layerConfig));
            }
        }
    }
}
