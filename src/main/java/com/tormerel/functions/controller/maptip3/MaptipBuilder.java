/*
 * Assembles a MAPTIP_Client for one maptip request and one record by driving an
 * AbstractMaptipProvider through its hooks. build first resolves the selection. For a geometry
 * request it looks up a joined row at the point; for a feature request it takes the only record
 * when there is exactly one. Either way, the chosen key is set on the selection and passed to the
 * request's listener. It then calls onRecord, and buildResponse fills a RESULTS_Client from the
 * hooks, the layer and query configuration, reports and relates. withParams and withRecord must
 * both be set before build, and the layer and maptip configuration are re-read from the record's
 * query on each access.
 */
package com.tormerel.functions.controller.maptip3;

import com.tormerel.comm.beans.wocomm_cs.EPAPER_REPORTS_Client;
import com.tormerel.comm.beans.wocomm_cs.MAPTIP_Client;
import com.tormerel.comm.beans.wocomm_cs.MAPTIP_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.MaptipInfoBuilder;
import com.tormerel.functions.controller.maptip.MaptipRecord;
import com.tormerel.functions.controller.maptip.MaptipRelateHandler;
import com.tormerel.functions.controller.maptip.MaptipRequest;
import com.tormerel.functions.controller.maptip.PngMaptipUrlProvider;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.data.MapTipRecordItem;
import com.tormerel.functions.data.SelectionState;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordset.MaptipSelection;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.ScaleLimits;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.gui.builders2.EpaperReportBuilder;
import com.tormerel.gui.builders2.PrintReportsBuilder;
import com.tormerel.gui.builders2.RecordBuilder;
import com.tormerel.gui.maptip.MaptipRelateBuilder;
import com.tormerel.gui5.maptip.MaptipQueries;

import java.util.Iterator;
import java.util.function.Consumer;

/**
 * The provider passed to the constructor is reached through getDelegate and receives every hook
 * call made during build.
 */
public class MaptipBuilder extends Holder<AbstractMaptipProvider> {

    /**
     * Supplies the selection kind (geometry or feature IDs), the listener, the logger, the map
     * context and the layer name used as the response's jsxid.
     */
    private MaptipRequest params;
    /**
     * Supplies the selection (getResult), the joined rows searched for a point, and the query
     * description holding the layer configuration.
     */
    private MaptipRecord record;

    /**
     * Super constructor.
     *
     * @param pDelegate Stores the object
     */
    protected MaptipBuilder(AbstractMaptipProvider pDelegate) {
        super(pDelegate);
    }

    protected MaptipBuilder withParams(MaptipRequest pParams) {
        params = pParams;
        return this;
    }

    protected MaptipBuilder withRecord(MaptipRecord pRecord) {
        record = pRecord;
        return this;
    }

    /**
     * The order of steps matters: queryMaptip sets the selection before onRecord runs, and
     * buildResponse later reads the selected item and hasSelection.
     */
    public MAPTIP_Client build() {
        if (params == null || record == null) {
            return new MAPTIP_Client();
        } else {
            MaptipSelection selection = record.getResult();
            queryMaptip(selection);
            processRecord(selection);
            return buildResponse(selection);
        }
    }

    /**
     * fillResults and fillQueryResults run before fillResponse, so onRecordConfig and
     * onQueryResults see the RESULTS_Client before onRecordResults is called inside fillResponse.
     */
    private MAPTIP_Client buildResponse(MaptipSelection selection) {
        RESULTS_Client results = new RESULTS_Client();
        fillResults(selection, getMaptipConfig(), results);
        fillQueryResults(selection, results);

        MAPTIP_Client maptip = new MAPTIP_Client();
        maptip.setJsxid(params.getLayerName());
        maptip.setRESULTS(results);

        fillResponse(selection, getLayerInfo(), getMaptipConfig(), maptip, results);
        setNullValues(getLayerConfig(), results);
        setRouting(selection, results);
        setNeighbourLayers(selection, results);
        setEpaperReports(selection, results);
        setPrintReports(selection, results);
        setRelates(getLayerInfo(), selection, results);

        return maptip;
    }

    private void processRecord(MaptipSelection selection) {
        getDelegate().onRecord(selection);
    }

    private QueryDescription getLayerInfo() {
        return record.getQuery();
    }

    private MAPTIP_Config getMaptipConfig() {
        return getLayerConfig().getMAPTIP();
    }

    private LAYER_Config getLayerConfig() {
        return getLayerInfo().getLayerConfig();
    }

    private void fillResults(MaptipSelection pSelection, MAPTIP_Config pMaptipConfig, RESULTS_Client pResults) {
        getDelegate().onRecordConfig(pSelection, pMaptipConfig, pResults);
    }

    /**
     * The values the fold returns are discarded; each branch runs only for its side effect on the
     * selection and the listener.
     */
    private void queryMaptip(MaptipSelection pSelection) {
        params
            .getSelection()
            .fold(
                (pGeometry) -> {
                    handlePoint(pGeometry, pSelection);
                    return "";
                },
                (pFeatures) -> {
                    // Only a selection with exactly one record gets a selected key here; with zero
                    // or several records the selection is left unchanged and the listener is not
                    // called.
                    forSingleRecord(pSelection, this.params.getListener());
                    return "";
                },
                () -> ThrowableUtil.wrap("neither geometry nor fIDs set, can not evaluate maptip results", (Throwable) null)
            );

    }

    private void fillResponse(
        MaptipSelection pSelection,
        QueryDescription pQueryInfo,
        MAPTIP_Config pMaptipConfig,
        MAPTIP_Client pMaptip,
        RESULTS_Client pResults
    ) {
        // The fold yields the object name: the geometry branch takes it from the selected item
        // when showing object names is enabled, and the feature branch yields null.
        String objectName = params
            .getSelection()
            .fold(
                (pGeometry) -> {
                    recordResults(pSelection, this.params.getLogger(), pResults);
                    // The selected item is fetched even when several records follow, so a geometry
                    // request without a selected item fails here before any info is built.
                    MapTipRecordItem maptipItem = fetchRecord(pSelection, this.params.getLogger());
                    // With several records, one MAPTIP_INFO per record is appended; for example,
                    // three records give three entries in MAPTIP_INFOS. Otherwise a single
                    // MAPTIP_INFO is built from the selected item.
                    if (pSelection.getRecordCount() > 1) {
                        addInfos(pQueryInfo, pSelection, this.params.getMapContext(), pMaptip);
                    } else {
                        setInfo(pQueryInfo, maptipItem, this.params.getMapContext(), pMaptip);
                    }
                    // The remove timeout is set only for geometry requests; feature requests leave
                    // it untouched.
                    setRemoveTimeout(pQueryInfo, pMaptip);
                    return getObjectName(pQueryInfo, maptipItem);
                },
                (pFeatures) -> {
                    getDelegate().onRecordResults(pSelection, pResults);
                    return null;
                },
                () -> ThrowableUtil.wrap("neither geometry nor fIDs set, can not evaluate maptip results", (Throwable) null)
            );
        String dataContainerId = pSelection.getDefinition().getDatacontainerName();
        // The object name replaces the data container name only if enabled and not null; the
        // feature ID branch returns null, which keeps the data container name.
        if (pMaptipConfig.isMaptip_Showobjectname() && objectName != null) {
            dataContainerId = objectName;
        }
        pResults.setDatacontainer_Name(dataContainerId);
        // The direct edit and delete IDs are set only when the selection has the matching layer
        // configuration.
        pSelection.getEditConfig().ifPresent(pEditLayer -> pResults.setDirect_Edit_Layer(pEditLayer.getId().toString()));
        pSelection
            .getDeleteConfig()
            .ifPresent(pDeleteLayer -> pResults.setDirect_Delete_Container_Id(pDeleteLayer.getId().toString()));

        pResults.setInit_Relates_Expanded(pMaptipConfig.isInit_Relates_Expanded());
    }

    private void handlePoint(IPointCollSinglepoint pGeometry, MaptipSelection pSelection) {
        // When no joined row matches the point, nothing is selected and the listener is not
        // called.
        ValueSource dataRecord = MaptipQueries.findRecord(record.getJoinedRows(), pGeometry);
        if (dataRecord != null) {
            // record.getResult() is the same selection build passed in as pSelection, so the key
            // carries that selection's view, service and result IDs.
            applyRecord(buildDataRecord(dataRecord, record.getResult()), pSelection, this.params.getListener());
        }
    }

    private static void setRouting(MaptipSelection pSelection, RESULTS_Client pResults) {
        // getQueryConfig never returns null, so a definition without a base result gives the
        // routing flag of a freshly constructed QUERYRESULT_Config.
        boolean routing = getQueryConfig(pSelection).isUse_For_Routing();
        pResults.setUse_For_Routing(routing);
    }

    private static void setNullValues(LAYER_Config pLayerConfig, RESULTS_Client pResults) {
        pResults.setShow_Null_Values(pLayerConfig.isShow_Null_Values());
    }

    private static void setNeighbourLayers(MaptipSelection pSelection, RESULTS_Client pResults) {
        // When the definition has no neighbour layers, the field is explicitly set to null.
        pResults.setNEIGHBOUR_LAYERS(
            RecordBuilder.getNeighbourLayers(pSelection.getDefinition()).orElseGet(() -> null)
        );
    }

    private static void setEpaperReports(MaptipSelection pSelection, RESULTS_Client pResults) {
        // EPAPER_REPORTS is set only when the selection's service is a ConfigRestService; for any
        // other service the field is not touched.
        if (pSelection.getService() instanceof ConfigRestService) {
            pResults.setEPAPER_REPORTS(
                buildEpaper(pSelection, (ConfigRestService) pSelection.getService())
            );
        }
    }

    private static void setPrintReports(MaptipSelection pSelection, RESULTS_Client pResults) {
        pResults.setPRINT_REPORTS(
            PrintReportsBuilder.buildPrintReports(pSelection.getDefinition())
        );
    }

    private static void forSingleRecord(
        MaptipSelection pSelection,
        Consumer<FeatureRecordKey> pListener
    ) {
        if (pSelection.getRecordCount() == 1) {
            // Uses the symbol of the first, and here only, record as the key.
            applyRecord(
                pSelection.recordIterator().next().getSymbol(),
                pSelection,
                pListener
            );
        }
    }

    private static void applyRecord(
        FeatureRecordKey pFid,
        MaptipSelection pSelection,
        Consumer<FeatureRecordKey> pListener
    ) {
        // The selection is updated before the listener is notified, so the listener already sees
        // the new selected key.
        pSelection.setSelection(pFid);
        pListener.accept(pFid);
    }

    private static FeatureRecordKey buildDataRecord(
        ValueSource pValueSource,
        MaptipSelection pData
    ) {
        GenIdentifier viewId = pData.getViewId();
        String serviceId = pData.getServiceId();
        String resultId = pData.getResultId();

        // A QUERY key built from the selection's service, view and result IDs plus the row
        // identifier converted with String.valueOf.
        return RecordKeys.createKey(
            KeyType.QUERY,
            serviceId,
            viewId,
            resultId,
            String.valueOf(pValueSource.getIdentifier())
        );
    }

    private static EPAPER_REPORTS_Client buildEpaper(
        MaptipSelection pData,
        ConfigRestService pService
    ) {
        return EpaperReportBuilder.build(
            pService,
            ((SpatialLayer) pData.getDefinition().getLayer()).getConfigID()
        );
    }

    private void fillQueryResults(MaptipSelection pSelection, RESULTS_Client pResults) {
        getDelegate().onQueryResults(getQueryConfig(pSelection), pResults);
    }

    private static QUERYRESULT_Config getQueryConfig(MaptipSelection pSelection) {
        // Falling back to a new QUERYRESULT_Config means onQueryResults and setRouting never
        // receive null.
        QUERYRESULT_Config config = pSelection.getDefinition().getBaseResultId();
        if (config == null) {
            return new QUERYRESULT_Config();
        }
        return config;
    }

    private void recordResults(
        MaptipSelection pSelection,
        TimedAction pLogger,
        RESULTS_Client pResults
    ) {
        // The message is built lazily, only if the logger needs it.
        pLogger.addMessageLazy(() -> "handler_maptip, image exported, creating response...");
        getDelegate().onRecordResults(pSelection, pResults);
    }

    private static void setInfo(
        QueryDescription pQuery,
        MapTipRecordItem pRecord,
        MapFrame pMapContext,
        MAPTIP_Client pOutput
    ) {
        pOutput.setMAPTIP_INFO(createInfo(pQuery, pRecord, pMapContext));
    }

    public static MAPTIP_INFO_Client createInfo(
        QueryDescription pQuery,
        MapTipRecordItem pRecord,
        MapFrame pMapContext
    ) {
        // Each call creates its own MaptipInfoBuilder and PngMaptipUrlProvider; addInfos repeats
        // the same build for every record.
        return new MaptipInfoBuilder(new PngMaptipUrlProvider())
            .build(
                pRecord,
                pQuery.getDataSource().getGeometryType(),
                pQuery.getDataSource().getName(),
                pQuery.getLayerConfig().getMAPTIP(),
                pMapContext,
                PrintDisplayHolder.getDisplay()
            );
    }

    private static void addInfos(
        QueryDescription pQuery,
        MaptipSelection pData,
        MapFrame pMapContext,
        MAPTIP_Client pOutput
    ) {
        // Appends to whatever list getMAPTIP_INFOS returns and walks every record, not just the
        // selected one.
        Iterator<MapTipRecordItem> hits = pData.recordIterator();
        while (hits.hasNext()) {
            MapTipRecordItem next = hits.next();
            pOutput
                .getMAPTIP_INFOS()
                .add(
                    new MaptipInfoBuilder(new PngMaptipUrlProvider())
                        .build(
                            next,
                            pQuery.getDataSource().getGeometryType(),
                            pQuery.getDataSource().getName(),
                            pQuery.getLayerConfig().getMAPTIP(),
                            pMapContext,
                            PrintDisplayHolder.getDisplay()
                        )
                );
        }
    }

    private static void setRemoveTimeout(QueryDescription pQuery, MAPTIP_Client pOutput) {
        pOutput.setRemove_Timeout(ScaleLimits.getRemoveTimeout(pQuery.getUserLayer()));
    }

    private static String getObjectName(QueryDescription pQuery, MapTipRecordItem pItem) {
        // This reads the same maptip configuration that fillResponse checks, since both come from
        // record.getQuery().getLayerConfig(), so the two showobjectname checks agree.
        return
            pQuery.getLayerConfig().getMAPTIP().isMaptip_Showobjectname()
                ? pItem.getFieldLabel()
                : null;
    }

    private static MapTipRecordItem fetchRecord(
        MaptipSelection pSelection,
        TimedAction pLogger
    ) {
        pLogger.addMessageLazy(() -> "handler_maptip, got recordset, fetching record...");
        // When no item is selected, orElseThrow throws the wrapped throwable, whose message
        // includes the current selection.
        return pSelection
            .getSelectedItem()
            .orElseThrow(
                () -> ThrowableUtil.wrap(
                    "failed to get maptip record from maptip record set (" +
                    pSelection.getSelection() +
                    ")",
                    (Throwable) null
                )
            );
    }

    private void setRelates(
        QueryDescription pQueryInfo,
        MaptipSelection pSelection,
        RESULTS_Client pResults
    ) {
        // Relates are added only when the maptip configuration enables them and the selection has
        // a selected key.
        if (getMaptipConfig().isShow_Relates() && pSelection.hasSelection()) {
            pResults.setRESULT_RELATES(RecordBuilder.buildResultRelates(pSelection.getDefinition()));
            SelectionState context = MaptipRelateHandler.findRelates(
                pSelection,
                pSelection.getSelectedItem().orElseGet(() -> null),
                pQueryInfo.getUserLayer()
            );
            // If findRelates returns null, RESULT_RELATES is still set but RELATE_DATA_MAPTIP
            // stays unset.
            if (context != null) {
                pResults.setRELATE_DATA_MAPTIP(
                    new MaptipRelateBuilder(pSelection.isUserFilterApplied())
                        .build(context, GroupProjectSession.requireGroupProject().getProject())
                );
            }
        }
    }

}
