/*
 * Maps the buffer tool between its request and its reply for the GUI. convertQr turns an incoming
 * qr into a toolbuffer request that carries the recordset id as its component id. createQr turns
 * that request into the reply. It looks up the recordset, derives a BUFFER_Config from the
 * recordset's config parameter, and picks the selected layer id either from that config's layer-id
 * mapping or from the first spatial-search layer. It then parses the buffer distance and attaches
 * the named beans. For join tables, the buffer config is found by scanning authorized layers whose
 * query-result joins target a result field the table also lists; the last match found wins.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolbuffer;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Spatialsearch_Layer;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Spatialsearch_Layers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolbuffer;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.BUFFER_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.executor.buffer.BufferDistance;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class BufferTool implements com.tormerel.gui5.query.QrMapper {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inputQr) {
        // The layer-selection bean is the only linked target, while buildBufferTool reads index 0
        // of namedBeans as a spatial-search layer list for its fallback.
        return EnumSet.of(NamedBeanType.LAYERS_SELECT);
    }

    public Type_Gui5_Get_Toolbuffer createRequest(ToolType toolType, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> namedBeans) {
        Type_Gui5_Get_Toolbuffer request = new Type_Gui5_Get_Toolbuffer();

        // The value can be null, and buildBufferTool then skips the recordset lookup and keeps a
        // default BUFFER_Config.
        String recordsetId = qr.getPropertyValueByName("recordset_id");

        request.setComponent_Id(recordsetId);
        return request;
    }

    public Type_Gui5_Toolbuffer buildBufferTool(ToolType toolType, Type_Gui5_Get_Toolbuffer rq, List<Type_Gui5_Named_Bean> namedBeans) {
        Type_Gui5_Toolbuffer qr = new Type_Gui5_Toolbuffer();

        ResultSelectionManager resultSelectionManager = ClientRecords.get();

        // This default is kept when no component id was sent, so the reply still gets a layer
        // fallback and a parsed distance from an empty config.
        BUFFER_Config bufferConfig = new BUFFER_Config();

        if (rq.getComponent_Id() != null) {
            // The recordset's config parameter decides the buffer settings; bufferConfigFor
            // accepts layer, table and geolocator parameters and throws for other kinds.
            bufferConfig = bufferConfigFor(resultSelectionManager.findRecordSet(rq.getComponent_Id()).getConfigParameter());
        }

        if (bufferConfig.getRef_Layerid_Mapping() != null) {
            // A configured layer-id mapping takes precedence over the fallback; its id is sent to
            // the client as a string.
            qr.setSelected_Layer_Id(String.valueOf(((LAYERID_MAPPING_Config) bufferConfig.getRef_Layerid_Mapping()).getId_Layerid_Mapping()));
        } else {
            // the first layer can be used as a fallback
            Type_Gui5_Spatialsearch_Layers layers = (Type_Gui5_Spatialsearch_Layers) namedBeans.get(0);
            // namedBeans must be non-empty and its first element must be a
            // Type_Gui5_Spatialsearch_Layers, or get or the cast throws; an empty layer list
            // leaves the selected layer id unset.
            if (!layers.getSpatialsearch_Layers().isEmpty()) {
                Type_Gui5_Spatialsearch_Layer layer = layers.getSpatialsearch_Layers().get(0);
                // The fallback descends one level: if the first layer has children, its first
                // child is used, so a first entry holding children with values 12 and 15 yields
                // "12".
                if (!layer.getSpatialsearch_Layers().isEmpty()) {
                    layer = layer.getSpatialsearch_Layers().get(0);
                }
                qr.setSelected_Layer_Id(String.valueOf(layer.getValue()));
            }
        }

        // The configured distance is parsed into a BufferDistance, and only its distance part goes
        // into the reply.
        BufferDistance bufferDistance = BufferDistance.parse(bufferConfig.getBufferdistance());
        qr.setBuffer_Distance(bufferDistance.getDistance());
        qr.getNamed_Beans().addAll(namedBeans);

        return qr;
    }

    /**
     * A null selection yields an empty default config. A layer yields its own BUFFER when one is
     * set, and a table yields a join-derived config only when it uses a joined layer. A geolocator
     * yields a fresh empty config, and any other parameter type is rejected with a wrapped
     * throwable.
     */
    public static BUFFER_Config bufferConfigFor(ConfigParameter selection) {
        BUFFER_Config bufferConfig = new BUFFER_Config();

        if (selection != null) {
            if (selection instanceof LAYER_Config) {
                LAYER_Config layerParameter = (LAYER_Config) selection;
                if (layerParameter.getBUFFER() != null) {
                    bufferConfig = layerParameter.getBUFFER();
                }
            } else if (selection instanceof TABLE_Config) {
                TABLE_Config tableParameter = (TABLE_Config) selection;
                // A table that does not use a joined layer keeps the empty default.
                if (tableParameter.isUse_Joined_Layer()) {
                    bufferConfig = bufferConfigFromJoinTable(tableParameter);
                }
            } else if (selection instanceof GEOLOCATOR_Config) {
                bufferConfig = new BUFFER_Config();
            } else {
                throw ThrowableUtil.wrap(
                        "attempted to call a toolbuffer form for a selection " +
                                "which is not supported. Supported buffer base selections: " +
                                "Layer, Join Table and Geolocator", null);
            }
        }

        return bufferConfig;
    }

    /**
     * Only layers authorized for attributive queries are considered; a layer is skipped unless it
     * has a layer config, a BUFFER and a non-empty list of query results.
     */
    private static BUFFER_Config bufferConfigFromJoinTable(TABLE_Config tableParameeter) {
        if (tableParameeter == null) {
            return new BUFFER_Config();
        }

        BUFFER_Config bufferParameter = new BUFFER_Config();

        for (AuthorizableUserLayer authorizableUserLayer : LayerAccesses.currentAccess().getAuthorizedLayers(EAuthorizableAction.QUERY_ATTRIBUTIVE)) {
            if (authorizableUserLayer.getLayerConfig() == null) {
                continue;
            }

            LAYER_Config layerParameter = authorizableUserLayer.getLayerConfig();
            if (layerParameter.getBUFFER() == null || layerParameter.getQUERY() == null || layerParameter.getQUERY().getQUERYRESULTS() == null
                    || layerParameter.getQUERY().getQUERYRESULTS().getQUERYRESULTS() == null || layerParameter.getQUERY().getQUERYRESULTS().getQUERYRESULTS().isEmpty()) {
                continue;
            }

            // The running result is threaded through each helper, so a match on a later layer
            // overrides an earlier one, and with no match the empty default comes back.
            bufferParameter = bufferConfigFromLayers(tableParameeter, bufferParameter, layerParameter);
        }
        return bufferParameter;
    }

    private static BUFFER_Config bufferConfigFromLayers(TABLE_Config tableParameter, BUFFER_Config bufferParameter, LAYER_Config layerParameter) {
        // Only query results that define at least one join can link this layer to the table.
        for (QUERYRESULT_Config queryResult : layerParameter.getQUERY().getQUERYRESULTS().getQUERYRESULTS()) {
            if (queryResult.getJOINS() == null || queryResult.getJOINS().isEmpty()) {
                continue;
            }

            bufferParameter = bufferConfigFromQueryResult(tableParameter, bufferParameter, layerParameter, queryResult);
        }

        return bufferParameter;
    }

    private static BUFFER_Config bufferConfigFromQueryResult(TABLE_Config tableParameter, BUFFER_Config bufferParameter, LAYER_Config layerParameter, QUERYRESULT_Config queryResult) {
        for (JOIN_Config join : queryResult.getJOINS()) {
            // A join without a target key result field cannot be compared, so it is skipped.
            if (join.getKEY_TARGET() == null || join.getKEY_TARGET().getRef_Resultfield() == null) {
                continue;
            }
            RESULTFIELD_Config field = (RESULTFIELD_Config) join.getKEY_TARGET().getRef_Resultfield();
            // This table check does not depend on the join, so a table with no query results
            // causes every join to be skipped.
            if (tableParameter.getQUERY() == null || tableParameter.getQUERY().getQUERYRESULTS() == null || tableParameter.getQUERY().getQUERYRESULTS().getQUERYRESULTS() == null || tableParameter.getQUERY().getQUERYRESULTS().getQUERYRESULTS().isEmpty()) {
                continue;
            }

            bufferParameter = bufferConfigFromResultField(tableParameter, bufferParameter, layerParameter, field);
        }
        return bufferParameter;
    }

    /**
     * A join field equal to any result field in any of the table's query results selects the
     * layer's BUFFER; several equal fields just assign the same value again.
     */
    private static BUFFER_Config bufferConfigFromResultField(TABLE_Config tableParameter, BUFFER_Config bufferParameter, LAYER_Config layerParameter, RESULTFIELD_Config field) {
        for (QUERYRESULT_Config tblQuery : tableParameter.getQUERY().getQUERYRESULTS().getQUERYRESULTS()) {
            if (tblQuery.getRESULTFIELDS() == null || tblQuery.getRESULTFIELDS().getRESULTFIELDS() == null || tblQuery.getRESULTFIELDS().getRESULTFIELDS().isEmpty()) {
                continue;
            }
            for (RESULTFIELD_Config tblField : tblQuery.getRESULTFIELDS().getRESULTFIELDS()) {
                if (field.equals(tblField)) {
                    bufferParameter = layerParameter.getBUFFER();
                }
            }
        }
        return bufferParameter;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr qr, List targets) {
        // The incoming qr is cast to the toolbuffer request, so it has to be the type built by
        // createRequest or a ClassCastException follows.
        return buildBufferTool(toolType, (Type_Gui5_Get_Toolbuffer) qr, targets);
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr qr, List namedBeans) {
        // Delegates to createRequest, which copies only the recordset id from the qr.
        return createRequest(toolType, qr, namedBeans);
    }
}
