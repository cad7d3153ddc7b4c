/*
 * Copies per-layer settings reported by an SOE layer list onto the matching layers of a REST map
 * service. applyProperties first matches each entry to a service layer by ID. A name mismatch
 * skips the entry unless the SOE name carries an interface error and the layer's structure still
 * matches. For matched layers, the private apply methods each set one property on the group,
 * feature or table layer they recognise and ignore other kinds. Each entry's child layers are then
 * processed by a fresh instance in the same way, with the ID-order warning limited to the top
 * level.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers;

import com.tormerel.comm.beans.ssc.Type_Field_Info_Syn;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;
import com.tormerel.functions.geoserver.agsrest.host.DateFormatSettings;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.markup.style.SymbolFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * This class sets only a subset of properties available in {@link Type_Layer_Info_Syn#getLayers()} and subordinate
 * beans.
 */
public class LayerExtendedProperties
{
    /**
     * These texts are appended to the info messages logged when a layer or field cannot be
     * matched.
     */
    private static final String FIELDS_NOT_SET_MESSAGE = "The extended properties (like decimal separator, thousand separator, precision) of the fields of this layer could not be set. ";
    private static final String FIELD_NOT_SET_MESSAGE = "The extended properties (like decimal separator, thousand separator, precision) of this field could not be set. ";
    private static final String CHECK_SERVICE_HINT = "Check your ArcGIS service (or republish it).";
    // copy of the given list of layers
    private final List<Type_Layer_Info_Syn> layerInfos;

    /**
     * A null list is kept as null, which makes applyProperties return without doing anything.
     */
    public LayerExtendedProperties(List<Type_Layer_Info_Syn> layerInfos)
    {
        this.layerInfos = layerInfos != null ? new ArrayList<>(layerInfos) : null;
    }

    public void applyProperties(MapServiceRest mapServiceRest, boolean isSubLayer)
    {
        if (layerInfos == null)
        {
            return;
        }

        // Recursive calls pass true, so this warning is logged at most once per top-level call
        // rather than once per nesting level.
        if (!isSubLayer && mapServiceRest.hasNonSequentialLayerIds())
        {
            ThrowableUtil.wrapWithCode(String.format("The Layer IDs of the service %s "
                + "are not in ascending order or there are gaps. "
                + "WebOffice print and ePaper might not work correctly, because "
                + "WebOffice only supports ascending layer IDs. "
                + "Please open the MXD for your service and use "
                + "\"Save a Copy...\" with type \"ArcMap 10.1 and 10.2 Documents (*.mxd)\", "
                + "then open the copy you just created and re-publish the new MXD "
                + "to consolidate the layer IDs.", mapServiceRest.getServiceName()),
                null, LOG_ERROR_CODE.LAYER_ID_NOT_ASCENDING).log();
        }

        for (Type_Layer_Info_Syn layerInfo : layerInfos)
    	{
            MapLayer mapLayer = mapServiceRest
                .getLayer(layerInfo.getId());
            String layerId = layerInfo.getId();
            String wfsLayerName = layerInfo.getName();
            // With no REST layer, the "<null>" placeholder makes the name check below fail as
            // well, so both messages are logged before the entry is skipped.
            String agsLayerName = mapLayer == null ? "<null>" : mapLayer.getName();
            boolean abort = false;
            if (mapLayer == null)
            {
            	Logs.GEOSERVER
                .info("The layer with id=" + layerId + " which was "
                    + "fetched using WebOffice SOE could not be found in the published ArcGIS REST service "
                    + mapServiceRest.getServiceName() + ". "
                    + "The layer with id '" + layerId + "' in WebOffice SOE is named '" + wfsLayerName
                    + "', the layer with id '" + layerId + "' in ArcGIS REST does not exist. "
                    + FIELDS_NOT_SET_MESSAGE + CHECK_SERVICE_HINT);
                abort = true;
            }

            // A name mismatch is tolerated only when matchesUnsupportedLayer recognises the layer
            // by its structure.
            if (!wfsLayerName.equals(agsLayerName) && !matchesUnsupportedLayer(layerInfo, mapLayer))
            {
            	Logs.GEOSERVER
                .info("The layer with id=" + layerId + " which was "
                    + "fetched using WebOffice SOE could not be matched in the published ArcGIS REST service "
                    + mapServiceRest.getServiceName() + ". "
                    + "The layer with id '" + layerId + "' in WebOffice SOE is named '" + wfsLayerName
                    + "', the layer with id '" + layerId + "' in ArcGIS REST is named '" + agsLayerName
                    + "'. " + FIELDS_NOT_SET_MESSAGE + CHECK_SERVICE_HINT);
                abort = true;
            }
            if (abort)
            {
                continue;
            }

            // Properties are applied only after both checks have passed, so an unmatched entry
            // leaves its REST layer untouched.
            applyExpanded(layerInfo, mapLayer);
            applySelectionSymbol(layerInfo, mapLayer);
            applyLengthField(layerInfo, mapLayer);
            applyAreaField(layerInfo, mapLayer);
            applyUuidWorkspace(layerInfo, mapLayer);
            applyFieldProperties(mapServiceRest, layerInfo, mapLayer);
            applyDatasourceType(layerInfo, mapLayer);
            // Child entries are matched against the same service by their own IDs, and isSubLayer
            // is true so the ID-order warning is not repeated.
            new LayerExtendedProperties(layerInfo.getLayers()).applyProperties(mapServiceRest, true);
        }
    }

    /**
     * Checks whether the given Type_Layer_Info_Syn matches the given REST service layer, if the layer is reported as
     * not supporting the interface.
     *
     * @param layerInfo
     * @param mapLayer
     * @return True, iff the layer contained in the Type_Layer_Info_Syn matches the one in the REST service (although it
     *         appears not to be interfaces supported)
     */
    @SuppressWarnings("unchecked")
    private static boolean matchesUnsupportedLayer(Type_Layer_Info_Syn layerInfo, MapLayer mapLayer)
    {
        // The SOE puts this error text where the layer name would be, so the name cannot be
        // compared, and the structure is checked instead.
        if (layerInfo.getName().contains("No such interface supported"))
        {
            // only group layers and feature layers are checked
            if (mapLayer instanceof GroupLayer)
            {
                return matchesGroupLayer(layerInfo, (GroupLayer)mapLayer);
            }
            else if (mapLayer instanceof FeatureLayerRest)
            {
                return matchesFeatureLayer(layerInfo, (FeatureLayerRest)mapLayer);
            }
        }
        return false;
    }

    private static boolean matchesGroupLayer(Type_Layer_Info_Syn layerInfo, GroupLayer groupLayer)
    {
        if (!Objects.isVoid(layerInfo.getFields()))
        {
            return false;
        }
        // Example: a group with three sub-layer IDs matches an entry that has void fields and
        // three child layers.
        long subLayerCount = groupLayer.streamSubLayerIds().count();
        return subLayerCount == layerInfo.getLayers().size();
    }

    private static boolean matchesFeatureLayer(Type_Layer_Info_Syn layerInfo, FeatureLayerRest featureLayer)
    {
        int columnCount = featureLayer.getColumns().size();
        // A feature layer matches only when the entry has no child layers and exactly as many
        // fields as the layer has columns.
        if (!layerInfo.getLayers().isEmpty() || columnCount != layerInfo.getFields().size())
        {
            return false;
        }

        // the column names must match exactly and in the same order
        for (int i = 0; i < columnCount; ++i)
        {
            final String agsName = featureLayer.getColumns().get(i).getName();
            // Comparison is case-sensitive and positional: columns "ID, NAME" do not match fields
            // "NAME, ID".
            if (Objects.isVoid(agsName) || !(agsName.equals(layerInfo.getFields().get(i).getName())))
            {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void applyFieldProperties(MapServiceRest mapServiceRest, Type_Layer_Info_Syn layerInfo,
            MapLayer mapLayer)
    {
        if (CollectionUtils.isEmpty(layerInfo.getFields()))
        {
            return;
        }

        if (!(mapLayer instanceof RestTableLayer))
        {
            return;
        }

        RestTableLayer restTableLayer = (RestTableLayer)mapLayer;

    	// The raw cast is needed because getFields() is treated here as a list of field infos
    	// without a declared element type.
    	for (Type_Field_Info_Syn f : (List<Type_Field_Info_Syn>)(List)layerInfo.getFields())
        {
            applyFieldFormat(f, mapServiceRest, layerInfo, restTableLayer);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void applyFieldFormat(Type_Field_Info_Syn f, MapServiceRest mapServiceRest,
            Type_Layer_Info_Syn layerInfo, RestTableLayer layer)
    {
        if (StringUtils.isBlank(f.getFormat()))
        {
            // no need to apply anything
            return;
        }

        // The column is looked up by the SOE field name, so a field renamed in the service is
        // reported as missing.
        AbstractField column = layer.getColumn(f.getName());

        if (column == null)
        {
            // shape fields are not logged
            if (!isShapeField(f) && Logs.GEOSERVER.isInfoEnabled())
            {
                Logs.GEOSERVER
                    .info("The field '" + f.getName() + "' which was "
                        + "fetched using WebOffice SOE could not be found in the "
                        + "published ArcGIS REST layer '" + layerInfo.getName() + "' on the service "
                        + mapServiceRest.getServiceName() + ". " + FIELD_NOT_SET_MESSAGE
                        + CHECK_SERVICE_HINT);
            }
            return;
        }

        // Without a host there are no separator or locale settings, so the column keeps its
        // current format.
        RestHost host = mapServiceRest.getService().requireHost();
        if (host != null)
        {
            applyNumberFormat(f, host, column);
        }
    }

    private static void applyNumberFormat(Type_Field_Info_Syn f, RestHost host, AbstractField column)
    {
        DateFormatSettings dateFormatSettings = host.getDateFormatSettings();
        // A null host locale falls back to the JVM default locale.
        Locale locale = dateFormatSettings.getLocale();
        if (locale == null)
        {
            locale = Locale.getDefault();
        }
        DecimalFormatSymbols restNumberFormatSymbols = DecimalFormatSymbols.getInstance(locale);
        // The first character of each separator setting overrides the locale's separator. Empty or
        // null values keep the locale defaults.
        if (dateFormatSettings.getDecimalSeparator() != null && dateFormatSettings.getDecimalSeparator().length() > 0)
        {
            restNumberFormatSymbols.setDecimalSeparator(dateFormatSettings.getDecimalSeparator().charAt(0));
        }
        if (dateFormatSettings.getGroupingSeparator() != null && dateFormatSettings.getGroupingSeparator().length() > 0)
        {
            restNumberFormatSymbols.setGroupingSeparator(dateFormatSettings.getGroupingSeparator().charAt(0));
        }
        // Example: the pattern "#,##0.00" with decimal separator "," and grouping separator "."
        // formats 1234.5 as "1.234,50". A pattern that DecimalFormat cannot parse throws
        // IllegalArgumentException at this point.
        DecimalFormat restNumberFormat = new DecimalFormat(f.getFormat(), restNumberFormatSymbols);
        // Precision, scale and the built format are handed to the column together, so all three
        // come from the same field entry.
        column.setPrecisionAndScale(f.getPrecision(), f.getScale(), restNumberFormat);
    }

    static boolean isShapeField(Type_Field_Info_Syn fieldInfo)
    {
        // Matching is case-insensitive on the substring "shape.": "SHAPE.LEN" matches,
        // "Shape_Length" does not.
        return fieldInfo != null && fieldInfo.getName() != null && fieldInfo.getName().toLowerCase().contains("shape.");
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void applyUuidWorkspace(Type_Layer_Info_Syn layerInfo, MapLayer mapLayer)
    {
        // A null workspace leaves the layer's current value unchanged.
        if (layerInfo.getUuid_Workspace() == null)
        {
            return;
        }

        if (!(mapLayer instanceof FeatureLayerRest))
        {
            return;
        }

        FeatureLayerRest featureLayer = (FeatureLayerRest)mapLayer;
        featureLayer.setUuidWorkspace(layerInfo.getUuid_Workspace());

    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void applyAreaField(Type_Layer_Info_Syn layerInfo, MapLayer mapLayer)
    {
        // Area, length and workspace values are set only on feature layers, and a null value in
        // the entry skips the setter.
        if (layerInfo.getField_Name_Area() == null)
        {
            return;
        }

        if (!(mapLayer instanceof FeatureLayerRest))
        {
            return;
        }

        FeatureLayerRest featureLayer = (FeatureLayerRest)mapLayer;
        featureLayer.setAreaField(layerInfo.getField_Name_Area());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void applyLengthField(Type_Layer_Info_Syn layerInfo, MapLayer mapLayer)
    {
        if (layerInfo.getField_Name_Length() == null)
        {
            return;
        }

        if (!(mapLayer instanceof FeatureLayerRest))
        {
                // Of the feature-only setters, only this one logs a message for layers of another
                // kind.
                Logs.GEOSERVER.debug("Resource layer '" + mapLayer.getName()
                    + "' is not instance of a FeatureLayerRest. Extended properties cannot be set on this layer.");
            return;
        }

        FeatureLayerRest featureLayer = (FeatureLayerRest)mapLayer;
        featureLayer.setLengthField(layerInfo.getField_Name_Length());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void applySelectionSymbol(Type_Layer_Info_Syn layerInfo, MapLayer mapLayer)
    {
        if (layerInfo.getSelection_Symbol() == null)
        {
            return;
        }

        if (!(mapLayer instanceof FeatureLayerRest))
        {
            return;
        }

        FeatureLayerRest featureLayer = (FeatureLayerRest)mapLayer;
        ResolvableSymbol selectionStyle = SymbolFactory.create(layerInfo.getSelection_Symbol());
        // A symbol that SymbolFactory cannot create leaves the layer's existing selection style in
        // place.
        if (selectionStyle != null)
        {
            featureLayer.setSelectionStyle(selectionStyle);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void applyExpanded(final Type_Layer_Info_Syn layerInfo, final MapLayer mapLayer1)
    {
        // The Boolean can be null, meaning the SOE reported no state, and the group's current
        // expanded state is then kept.
        if (layerInfo.isExpanded() == null)
        {
            return;
        }
        if (!(mapLayer1 instanceof GroupLayer))
        {
            return;
        }
        ((GroupLayer)mapLayer1).setExpanded2(layerInfo.isExpanded().booleanValue());

    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void applyDatasourceType(Type_Layer_Info_Syn layerInfo, MapLayer mapLayer)
    {
        // There is no null check here, so every matched feature layer gets the type that
        // DatasourceType derives from the entry.
        if (!(mapLayer instanceof FeatureLayerRest))
        {
            return;
        }

        FeatureLayerRest featureLayer = (FeatureLayerRest)mapLayer;
        featureLayer.setDatasourceType(DatasourceType.fromLayerInfo(layerInfo));
    }
}
