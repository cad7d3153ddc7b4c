/*
 * Builds the raster-choice client bean for one result record by reading a single column value as
 * text. The column comes from the layer config. When a direct raster choice is configured, the
 * recordset's primary column is used. Otherwise the column is found through the select field of
 * the result field that the polygon raster choice's key source refers to.
 */
package com.tormerel.functions.controller.filter;

import com.tormerel.comm.beans.wocomm_cs.RASTERCHOICE_Client;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordset.AbstractRecordset;

public class RasterChoiceBuilder {

    private RasterChoiceBuilder() {
    }

    public static RASTERCHOICE_Client buildRasterChoice(AbstractRecordset<?, ?> recordset, AbstractRecordItem<?> result, LAYER_Config layerConfig) {
        DataColumn column = resolveRasterColumn(layerConfig, recordset);
        return createRasterChoice(result, column);
    }

    private static RASTERCHOICE_Client createRasterChoice(AbstractRecordItem<?> result, DataColumn column) {
        RASTERCHOICE_Client rasterchoice = new RASTERCHOICE_Client();
        // String.valueOf turns a null column value into the text "null" instead of failing.
        rasterchoice.setRaster_Target_Value(String.valueOf(result.getValue(column)));
        return rasterchoice;
    }

    private static DataColumn resolveRasterColumn(LAYER_Config layerConfig, AbstractRecordset<?, ?> recordset) {
        // A direct raster choice takes precedence. Without it, getRASTERCHOICE_POLYFC must be set,
        // or the chain below fails; FeatureLocationBuilder only calls in when one of the two is
        // present.
        if (layerConfig.getRASTERCHOICE() != null) {
            return recordset.getPrimaryColumn();
        }
        RESULTFIELD_Config polyfcKey = getRasterResultField(layerConfig);
        return recordset.getColumn(polyfcKey.getSelfield());

    }

    private static RESULTFIELD_Config getRasterResultField(LAYER_Config resolvedLayer) {
        // The cast requires the referenced result field to be a RESULTFIELD_Config; any other type
        // raises ClassCastException.
        return (RESULTFIELD_Config) resolvedLayer.getRASTERCHOICE_POLYFC().getKEY_SOURCE().getRef_Resultfield();
    }

}
