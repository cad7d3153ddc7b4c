/*
 * Builds the net trace tool GUI from a list of analyses by first turning them into connectivity
 * results. When there are none, it sets a default user message, logs a warning and returns null.
 * Otherwise it renders a tool from its template, fills the analyses object with the results as XML
 * and preselects the first record.
 */
package com.tormerel.functions.impl.nettrace.gui;

import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.items.ConnectivityResult;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.MultiLogger;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class NettraceToolFactory {

    /**
     * Name of the template object that receives the analyses list.
     */
    private static final String ANALYSES_OBJECT_NAME = "analyses";

    /**
     * default constructor
     */
    private NettraceToolFactory() {
        // prevent instances of this class
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static RenderedGui createTool(List<? extends NettraceAnalysis<?>> analyses) {
        // The analyses are variant neutral, whatever variant the caller reads them in.
        List<ConnectivityResult> netTraceResults = new NettraceButtonNameProvider((List) analyses).buildResults();
        // Callers receive null, not an empty tool, when the result list is null or empty.
        if (CollectionUtils.isEmpty(netTraceResults)) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.DEFAULT);
            ThrowableUtil.logWarn(new MultiLogger(Logs.FUNCTIONS_NETTRACE, Logs.CONFIG),
                    "no net trace analyses configured", null);
            return null;
        }

        RenderedGui tool = TibcoRenderer.createGui(GuiTemplate.TOOL_NETTRACE);
        fillAnalyses(netTraceResults, tool);

        return tool;
    }

    private static void fillAnalyses(List<ConnectivityResult> netTraceResults, RenderedGui tool) {
        Object_GUI objectGui = tool.findObjectByJsxName(ANALYSES_OBJECT_NAME);

        Data_GUI dataGui = NettraceGuiMapper.toGui(netTraceResults);
        objectGui.getStrings().setJsxxml(dataGui.toXML());
        // Preselects the first record; createTool only calls this with a non-empty result list.
        objectGui.getStrings().setJsxvalue(dataGui.getRecords().get(0).getJsxid());
    }
}
