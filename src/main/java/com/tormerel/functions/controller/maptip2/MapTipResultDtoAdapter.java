package com.tormerel.functions.controller.maptip2;

import com.tormerel.functions.data.recordset.MaptipSelection;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATION_Client;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_RETURNKEY_Client;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.REST_MAPTIP_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MAPTIP_RESULT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.functions.controller.filter.RasterChoiceBuilder;
import com.tormerel.functions.controller.locate2.FeatureReturnkeyFactory;
import com.tormerel.functions.controller.locate2.SearchResultFactory;
import com.tormerel.functions.controller.locate2.ValueFormatter;
import com.tormerel.functions.controller.maptip.MaptipHandler;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.controller.maptip3.MaptipBuilder;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.MapTipRecordItem;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.FakeFieldValues;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.gui.builders2.ExternalAppBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Adapter that converts "complex" bean {@link MapTipRecordItem} to serializable
 * data transferable object {@link REST_MAPTIP_RESULTS_Client}
 */
public class MapTipResultDtoAdapter {

    // "utility" class, no instances allowed
    private MapTipResultDtoAdapter() {
    }

    /**
     * Converts the records of the maptip recordset, see {@link #adaptResults(Set, RES_Client, MaptipHandler)}; a
     * null recordset yields null.
     */
    public static REST_MAPTIP_RESULTS_Client adaptResults(MaptipSelection mapTips, RES_Client res_Client,
            MaptipHandler maptipHandler) {
        return adaptResults(mapTips == null ? null : mapTips.getSelectedItems(), res_Client, maptipHandler);
    }

    /**
     * "Deep" converts {@code mapTips} to DTO
     * {@link REST_MAPTIP_RESULTS_Client}, i.e. includes everything needed for
     * serialization.
     */
    public static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> REST_MAPTIP_RESULTS_Client adaptResults(
            Set<MapTipRecordItem> mapTips, RES_Client res_Client, MaptipHandler maptipHandler) {
        // A null set yields null rather than an empty DTO, so callers must handle both; an empty
        // set yields a results object with no entries.
        if (mapTips == null) {
            return null;
        }
        REST_MAPTIP_RESULTS_Client results = new REST_MAPTIP_RESULTS_Client();
        // Each map tip becomes its own result entry wrapping a single feature location, so the
        // output keeps one entry per input item in the set's iteration order.
        for (MapTipRecordItem mapTip : mapTips) {
            FEATURE_LOCATION_Client feature = new FEATURE_LOCATION_Client();
            AbstractRecordset<R, T> recordset = (AbstractRecordset<R, T>) (AbstractRecordset) mapTip.getRecordSet();
            // set mapX/mapY
            FakeFieldValues.getCoordinateFromField(mapTip, recordset.getDefinition()).ifPresent((ICoordinate<Double> coordinate) -> {
                feature.setX(coordinate.getX());
                feature.setY(coordinate.getY());
            });
            // get decimal precision of recordset
            DecimalPrecision decimalPrecision = ProjectResolver.resolve(recordset.getConfig()).getDisplayOptions().getDecimalPrecision();
            // A value of -1 is passed on for spatial containers that use Esri precision, leaving
            // the digit choice to the formatter.
            int decimalDigits = resolveDisplayOrder(recordset, decimalPrecision);

            // visible columns (all columns except PORT=off or fake field)
            List<ConfigurableColumn<RESULTFIELD_Config>> columns = visibleColumns(recordset);
            // Return keys and search results are appended in the same column order, so index i of
            // both lists refers to the same field.
            for (ConfigurableColumn<RESULTFIELD_Config> column : columns) {
                String value = ValueFormatter.formatValue(mapTip, column, decimalDigits);
                FEATURE_RETURNKEY_Client returnKey = buildReturnKey(recordset, value, mapTip, column);
                feature.getFEATURE_RETURNKEIES().add(returnKey);
                feature.getSEARCH_RESULTS().add(SearchResultFactory.createSearchResult(column.getFieldName(), value));
            }
            findQueryConfig(recordset).ifPresent((config) -> {
                feature.setQueryID(config.getExtcallid());
            });
            // raster choice
            findLayerConfig(recordset).filter(MapTipResultDtoAdapter::hasRasterChoice).map((LAYER_Config layerConfig) -> {
                return RasterChoiceBuilder.buildRasterChoice(recordset, mapTip, layerConfig);
            }).ifPresent(feature::setRASTERCHOICE);
            // convert the return keys to separate JAXB node
            FEATURE_LOCATIONS_Client locations = new FEATURE_LOCATIONS_Client();
            // The label list is built from the same filtered column list as the return keys above,
            // so names and values line up by position.
            List<Json_Returnkey> returnkeys = toReturnkeys(columns);
            locations.getJSON_RETURNKEIES().addAll(returnkeys);
            locations.getFEATURE_LOCATIONS().add(feature);
            String layerName = layerName(recordset.getDefinition());
            REST_MAPTIP_RESULT_Client tResult = new REST_MAPTIP_RESULT_Client();
            tResult.setLayer_Name(layerName);
            tResult.setFEATURE_LOCATIONS(locations);
            // Throws when no query description matches this record's service and layer, which
            // aborts the whole conversion instead of skipping the item.
            tResult.setMAPTIP_INFO(MaptipBuilder.createInfo(findQueryDescription(mapTip, maptipHandler.getQueryDescriptions()), mapTip, maptipHandler.getDescriptor()));
            results.getREST_MAPTIP_RESULTS().add(tResult);
        }
        return results;
    }
    
    /**
     * This method looks the record service identifier and source layer identifier
     * in the existing descriptions. This method guarantees to return the
     * description for an existing record in the map tips
     */
    protected static QueryDescription findQueryDescription(MapTipRecordItem r_MaptipItem, List<QueryDescription> qds) {
        // Both identifiers are compared with equals on the description side, so a description with
        // a null service or layer identifier raises a NullPointerException.
        String r_ServiceId = r_MaptipItem.getSymbol().getServiceId();
        String r_LayerId = r_MaptipItem.getSourceLayer().getId();
        ThrowableUtil.logDebug(Logs.CONTROLLER, String.format(
                "MapTipResultDtoAdapter.findQueryDescription() record serviceId: '%s', record layerId: '%s'.",
                r_ServiceId, r_LayerId), null);
        for (QueryDescription qdMaptip : qds) {
            String serviceIdentifier = qdMaptip.getService().getIdentifier();
            String layerIdentifier = qdMaptip.getDataSource().getIdentifier();
            ThrowableUtil.logDebug(Logs.CONTROLLER, String.format(
                    "MapTipResultDtoAdapter.findQueryDescription() serviceIdentifier: '%s', layerIdentifier: '%s', QueryDescMaptip: '%s'.",
                    serviceIdentifier, layerIdentifier, qdMaptip), null);
            // The first match wins; duplicates later in the list are never considered.
            if (serviceIdentifier.equals(r_ServiceId) && layerIdentifier.equals(r_LayerId)) {
                // A match without a layer config is treated as a configuration error rather than
                // falling through to the next description.
                if (qdMaptip.getLayerConfig() == null) {
                    throw ThrowableUtil.logError(Logs.CONTROLLER,
                            String.format("ContainerConfig is null for QueryDescMaptip '%s'.", qdMaptip), null);
                }
                return qdMaptip;
            }
        }
        // Reached when the list is empty or nothing matches; the method never returns null.
        throw ThrowableUtil.logError(Logs.CONTROLLER,
                String.format("MapTipResultDtoAdapter.findQueryDescription() No QueryDescMaptip found for '%s'.",
                        r_MaptipItem.getRecord()),
                null);
    }    

    /**
     * @param layerConfig
     *            configuration of a layer
     * @return whether the layer configuration contains information on raster choice
     */
    private static boolean hasRasterChoice(LAYER_Config layerConfig) {
        // Either raster choice variant counts, so polygon-feature-class choices also trigger
        // building a raster choice.
        return layerConfig.getRASTERCHOICE() != null || layerConfig.getRASTERCHOICE_POLYFC() != null;
    }

    /**
     * Tries to resolve the associated layer configuration in the recordset's
     * container
     *
     * @param recordset
     * @return possibly the layer configuration
     */
    private static <R extends AbstractResultColumn<?>, T extends AbstractRecordItem<R>> // generic map result
    Optional<LAYER_Config> findLayerConfig(AbstractRecordset<R, T> recordset) {
        // map result
        if (recordset.getDefinition() instanceof AbstractQueryResult) {
            // Only query results carry a layer config; any other definition type yields no layer
            // config and therefore no raster choice.
            AbstractQueryResult mapResult = (AbstractQueryResult) recordset.getDefinition();
            LAYER_Config layerConfig = mapResult.getLayerConfig();
            return Optional.ofNullable(layerConfig);
        }
        return Optional.empty();
    }

    private static <R extends AbstractResultColumn<?>, T extends AbstractRecordItem<R>> // generic map result
    Optional<QUERY_Config> findQueryConfig(AbstractRecordset<R, T> recordset) {
        // A null recordset config or a missing QUERY child yields empty, leaving the query ID
        // unset.
        return Optional.ofNullable(recordset.getConfig()).map((ConfigParameter p) -> p.getChild(QUERY_Config.class));
    }

    private static List<Json_Returnkey> toReturnkeys(List<ConfigurableColumn<RESULTFIELD_Config>> columns) {
        return columns.stream().map(MapTipResultDtoAdapter::toReturnkey).collect(Collectors.toList());
    }

    private static Json_Returnkey toReturnkey(ConfigurableColumn<?> c) {
        Json_Returnkey returnkey = new Json_Returnkey();
        returnkey.setName(c.getLabel());
        return returnkey;
    }

    /**
     * "Visible" columns are the columns that are not having PORT="off" and that
     * are not fake fields.
     *
     * @param recordset
     * @return
     */
    private static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> // generic map result
    List<ConfigurableColumn<RESULTFIELD_Config>> visibleColumns(AbstractRecordset<R, T> recordset) {

        List<ConfigurableColumn<RESULTFIELD_Config>> visibleColumns = new ArrayList<>();
        List<ConfigurableColumn<RESULTFIELD_Config>> columns = recordset.getDefinition().getColumns();
        for (ConfigurableColumn<RESULTFIELD_Config> column : columns) {
            boolean keepIt = true;
            // Port-off columns and fake fields are dropped, except for the between field below.
            if (column.isPortOff() || FakeFieldConstants.isFakeFieldName(column.getFieldName())) {
                keepIt = false;
            }
            // the between field is always kept
            if (FakeFieldConstants.BETWEEN_FIELD.getFieldName().equals(column.getFieldName())) {
                keepIt = true;
            }
            if (keepIt) {
                visibleColumns.add(column);
            }
        }
        return visibleColumns;
    }

    /**
     * Resolves the decimal precision for a recordset. The digits are used to format
     * the label in the maptip
     *
     * @param recordset
     * @param decimalPrecision
     * @return
     */
    private static int resolveDisplayOrder(AbstractRecordset<?, ?> recordset, DecimalPrecision decimalPrecision) {
        int decimalDigits = decimalPrecision.getNumberOfDecimalDigits();

        boolean isSpatialContainer = recordset.isSpatialContainer();
        boolean isUsingEsriPrecision = decimalPrecision.isUsingEsriPrecision();

        if (isSpatialContainer && isUsingEsriPrecision) {
            // -1 marks that Esri precision applies instead of a fixed digit count.
            decimalDigits = -1;
        }

        return decimalDigits;
    }

    /**
     * Resolves the layer name of a column.
     *
     * @param column the result column
     * @return a layer name
     */
    private static String layerName(AbstractResultColumn<?> column) {
        String layerName = null;
        if (column instanceof AbstractQueryResult) {
            AbstractQueryResult queryResult = (AbstractQueryResult) column;
            layerName = queryResult.getDisplayName();
        }
        // Falls back when the definition is not a query result or has no display name; getLayer()
        // must then be non-null.
        if (layerName == null) {
            // try to get it another way
            layerName = column.getLayer().getName();
        }
        return layerName;
    }

    /**
     * Build a return key with the provided {@code formatedValue} as label,
     * an optional encoded link and the {@code column}'s field name as key.
     *
     * @param recordset          the recordset
     * @param formatedValue      the formated value according to the resultfield's
     *                           NUMBER_FORMAT
     * @param recordItem         the current record item of the recordset
     * @param column             column of the record in the recordset
     * @return a return key
     */
    private static FEATURE_RETURNKEY_Client buildReturnKey(
            AbstractRecordset<?, ?> recordset,
            String formatedValue,
            AbstractRecordItem<?> recordItem,
            ConfigurableColumn<RESULTFIELD_Config> column) {

        String displayValue = formatedValue;
        String linkURL = null;

        // add extended information
        ExternalAppBase extendedInfo = ExternalAppBuilder.getLastItem(column);
        // Without an active external app the key carries only the formatted value and no link.
        if (extendedInfo != null && extendedInfo.isActive()) {
            Set<AbstractRecordItem<?>> recordItems = Collections.singleton(recordItem);
            Url url = extendedInfo.createUrl(recordset.getDefinition(), recordItems);
            if (url != null) {
                // Language and client parameters must be added before the URL is rendered,
                // otherwise they would be missing from the link.
                applyPostProcessing(extendedInfo, url);
                // The whole URL, including scheme and separators, is form-encoded as one value;
                // for example "a b/c" becomes "a+b%2Fc".
                linkURL = encodeUrl(url.getFullUrl(), CharsetType.UTF_8);
                // use the column label only if it is a HTTP link
                if (url instanceof HttpUrl && extendedInfo.useMenuItemName()) {
                    displayValue = column.getLabel();
                }
            }
        }

        FEATURE_RETURNKEY_Client subAction = FeatureReturnkeyFactory.createFeatureReturnkey(column.getFieldName(), null, displayValue, linkURL);
        return subAction;
    }

    /**
     * Encodes the given url into a string.
     *
     * @param fullExternalLink
     * @param charset          the charset to be used
     * @return an encoded string
     */
    static String encodeUrl(String fullExternalLink, CharsetType charset) {
        try {
            String encodedURL = URLEncoder.encode(fullExternalLink, charset.getCharsetName());
            return encodedURL;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this path is reached only for other
            // charsets.
            throw ThrowableUtil.wrap("Unsupported encoding " + charset.getCharsetName(), e);
        }
    }

    /**
     * @param externalLink the external link configuration
     * @param url          the generated url
     */
    private static void applyPostProcessing(ExternalAppBase<?, RESULTFIELD_Config> externalLink, Url url) {

        // add language parameter
        if (externalLink.isAddLanguageParam()) {
            UrlFactory.setLanguageParam(url);
        }

        if (externalLink.isAddClientParam()) {
            UrlFactory.setClientParam(url);
        }
    }
}
