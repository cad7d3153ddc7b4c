/*
 * Builds the Tool_Layers payloads that list map layers for the select tool, the identify tool and
 * user layers. Each public builder gets its layers from LayerSelection. When LayerCategories
 * reports categories, the layers are grouped under parent records that RecordHelper creates, in
 * the configured category order with an "otherlayers" bucket last; otherwise they are listed flat.
 * Select and identify lists gain a header record at index 0 when they hold two or more layers.
 * User-layer lists gain a maptip record at index 0 built from limits computed over all of their
 * layers.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.wocomm_cs.Tool_Data;
import com.tormerel.comm.beans.wocomm_cs.Tool_Layers;
import com.tormerel.comm.beans.wocomm_cs.Tool_Record;
import com.tormerel.comm.beans.wocomm_cs.Tool_Record_Maptip;
import com.tormerel.core.config.project.LAYER_CATEGORY_Config;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.LayerCategories;
import com.tormerel.functions.data.layer.LayerGroupable;
import com.tormerel.functions.data.layer.LayerSelection;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.ScaleLimits;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory.LayerIdentifiers;
import com.tormerel.gui.builders.RecordHelper;
import com.tormerel.gui5.catalog.ToolStateBuilder;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only has static builders; the private constructor stops it from being instantiated.
 */
public class ToolLayerBuilder {
    private ToolLayerBuilder() {
    }

    /**
     * The header is added after buildRecordData returns because it is inserted at index 0 of the
     * finished record list.
     */
    public static Tool_Layers buildSelectLayers() {
        List<FilterableParameter<?>> layers = new LayerSelection().filterByTocVisibility(LayerSelection.getSelectableLayers());
        layers = LayerSelection.organizeLayers(layers);
        Tool_Data data = buildRecordData(layers);
        addSelectionHeader(layers, "TOOLSELECT.MULTILAYER", data);

        Tool_Layers toolLayers = new Tool_Layers();
        toolLayers.setData(data);
        return toolLayers;
    }

    /**
     * Differs from buildSelectLayers only in its source layer list and its header key.
     */
    public static Tool_Layers buildIdentifyLayers() {
        List<FilterableParameter<?>> layers = new LayerSelection().filterByTocVisibility(LayerSelection.getIdentifiableLayers());
        layers = LayerSelection.organizeLayers(layers);
        Tool_Data data = buildRecordData(layers);
        addSelectionHeader(layers, "TOOLIDENTIFY.MULTILAYER", data);

        Tool_Layers toolLayers = new Tool_Layers();
        toolLayers.setData(data);
        return toolLayers;
    }

    private static Tool_Data buildRecordData(List<FilterableParameter<?>> layers) {
        if (!LayerCategories.hasCategories()) {
            return buildPlainData(layers);
        }
        return buildCategorizedData(layers);
    }

    private static Tool_Data buildCategorizedData(List<FilterableParameter<?>> layers) {
        Tool_Data data = new Tool_Data();
        data.setJsxid(data.getJsxid());
        // Maps a category key to its parent record, so getOrCreateTool hands back the same parent
        // for every layer that shares a key and their records collect under it.
        Map<String, Tool_Record> organizer = new HashMap<>();
        String generalCategoryName = LayerCategories.getUngroupedCategoryName();
        for (FilterableParameter<?> layer : layers) {
            // create record
            Tool_Record record = new Tool_Record();
            record.setJsxid(layer.getId());
            record.setJsxtext(LayerCategories.prefixLayerName(layer.getText()));
            record.setJsxstyle("");
            // assign identifier
            String presentationKey = getLayerCategory(layer);
            String presentationGroupKey = getLayerGroupKey(layer);
            // Layers that are not LayerGroupable get a null key and land here. The "" group name
            // returned for them is replaced by the ungrouped category name, so it never reaches
            // the output.
            if (presentationKey == null) {
                presentationKey = "otherlayers";
                presentationGroupKey = generalCategoryName;
            }
            Tool_Record tool = RecordHelper.getOrCreateTool(organizer, presentationKey, LayerCategories.wrapCategoryName(presentationGroupKey), LayerCategories.getLayerSelectPlaceholder());
            tool.getRecords().add(record);
        }
        // re-organize as required
        List<LAYER_CATEGORY_Config> categories = LayerCategories.getCategoriesConfig().getLAYER_CATEGORIES();
        for (LAYER_CATEGORY_Config category : categories) {
            Tool_Record tool = organizer.get(category.getIdentifier());
            if (tool != null) {
                data.getRecords().add(tool);
            }
        }
        // The "otherlayers" bucket always goes last, whatever the configuration says.
        if (organizer.get("otherlayers") != null) {
            data.getRecords().add(organizer.get("otherlayers"));
        }
        return data;
    }

    private static String getLayerGroupKey(FilterableParameter<?> layer) {
        return layer instanceof LayerGroupable ? ((LayerGroupable) layer).getGroupName() : "";
    }

    private static String getLayerCategory(FilterableParameter<?> layer) {
        return layer instanceof LayerGroupable ? ((LayerGroupable) layer).getGroupKey() : null;
    }

    /**
     * Counts layers, not records. Three layers in a single category give one parent record but
     * still get a header, while a single layer gets none.
     */
    private static void addSelectionHeader(List<? extends FilterableParameter> layers, String selectHeader, Tool_Data toolData) {
        if (layers.size() < 2) {
            return;
        }
        Tool_Record record = createHeaderRecord(selectHeader);
        // Index 0 puts the header ahead of every layer record or category parent.
        toolData.getRecords().add(0, record);
    }

    private static Tool_Record createHeaderRecord(String selectHeader) {
        Tool_Record record = new Tool_Record();
        // The id -1 marks this record as not being a layer, and the text is the header key wrapped
        // in braces.
        record.setJsxid(String.valueOf(-1));
        record.setJsxtext("{" + selectHeader + "}");
        return record;
    }

    /**
     * Gives one record per layer in input order, with no name prefix or style, unlike the
     * categorized form.
     */
    private static Tool_Data buildPlainData(List<? extends FilterableParameter> layers) {
        Tool_Data data = new Tool_Data();
        data.setJsxid(data.getJsxid());
        for (FilterableParameter<?> layer : layers) {
            Tool_Record record = new Tool_Record();
            record.setJsxid(layer.getId());
            record.setJsxtext(layer.getText());
            data.getRecords().add(record);
        }
        return data;
    }

    /**
     * Both branches ask a new LayerSelection for the visible user layers.
     */
    public static Tool_Layers buildUserLayers() {
        if (!LayerCategories.hasCategories()) {
            return buildPlainUserLayers(new LayerSelection().getVisibleUserLayers());
        }
        return buildCategorizedUserLayers(new LayerSelection().getVisibleUserLayers());
    }

    private static Tool_Layers buildPlainUserLayers(List<AuthorizableUserLayer> list) {
        Tool_Layers layers = new Tool_Layers();
        Tool_Data data = new Tool_Data();
        data.setJsxid(data.getJsxid());
        for (AuthorizableUserLayer layer : list) {
            Tool_Record record = new Tool_Record();
            // Plain user-layer records carry only the identifier, with no text.
            record.setJsxid(LayerIdentifiers.identifierOf(layer));
            data.getRecords().add(record);
        }
        addMaptipRecord(data, list);

        layers.setData(data);
        return layers;
    }

    private static Tool_Layers buildCategorizedUserLayers(List<? extends AuthorizableUserLayer> list) {
        Tool_Layers layers = new Tool_Layers();
        Tool_Data data = new Tool_Data();
        data.setJsxid(data.getJsxid());
        Map<String, Tool_Record> organizer = new HashMap<>();
        for (AuthorizableUserLayer layer : list) {
            Tool_Record record = new Tool_Record();
            record.setJsxid(LayerIdentifiers.identifierOf(layer));
            record.setJsxtext(LayerCategories.prefixLayerName(layer.getText()));
            record.setJsxstyle("");

            // Uses the layer's own group key. The parent label passed below is "", unlike the
            // category name used for map layers.
            String key = layer.getGroupKey();
            if (key == null) {
                key = "otherlayers";
            }
            Tool_Record tool = RecordHelper.getOrCreateTool(organizer, key, "", LayerCategories.getLayerSelectPlaceholder());
            tool.getRecords().add(record);
        }
        // re-organize as required
        List<LAYER_CATEGORY_Config> categories = LayerCategories.getCategoriesConfig().getLAYER_CATEGORIES();
        for (LAYER_CATEGORY_Config category : categories) {
            Tool_Record tool = organizer.get(category.getIdentifier());
            if (tool != null) {
                data.getRecords().add(tool);
            }
        }
        if (organizer.get("otherlayers") != null) {
            data.getRecords().add(organizer.get("otherlayers"));
        }
        // Added after ordering, so the maptip record ends up at index 0, ahead of the category
        // parents.
        addMaptipRecord(data, list);

        layers.setData(data);
        return layers;
    }

    private static void addMaptipRecord(Tool_Data data, List<? extends AuthorizableUserLayer> allLayers) {
        // Skipped when ToolStateBuilder reports no data layer or the list is empty, so ScaleLimits
        // is never asked to work over an empty list.
        if (!ToolStateBuilder.hasAnyDataLayer() || allLayers.isEmpty()) {
            return;
        }
        Tool_Record_Maptip maptipRecord = new Tool_Record_Maptip();
        // Shares the -1 id with the selection header, but the header is never added to user-layer
        // lists, so the two never collide.
        maptipRecord.setJsxid(String.valueOf(-1));
        // All four values are computed by ScaleLimits over the whole list passed in and stored as
        // BigInteger.
        maptipRecord.setFetch_Timeout(BigInteger.valueOf(ScaleLimits.getMinFetchTimeout(allLayers)));
        maptipRecord.setRemove_Timeout(BigInteger.valueOf(ScaleLimits.getMaxRemoveTimeout(allLayers)));
        maptipRecord.setSyn_Min_Scale(BigInteger.valueOf(ScaleLimits.getLargestMinScale(allLayers)));
        maptipRecord.setSyn_Max_Scale(BigInteger.valueOf(ScaleLimits.getSmallestMaxScale(allLayers)));
        data.getRecords().add(0, maptipRecord);
    }
}
