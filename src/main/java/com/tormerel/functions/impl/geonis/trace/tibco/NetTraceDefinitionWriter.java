package com.tormerel.functions.impl.geonis.trace.tibco;

import com.tormerel.core.connectivity.GuiFactory;
import com.tormerel.core.connectivity.GuiTool;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.definition.NetTraceDefinition;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;
import com.tormerel.functions.impl.geonis.trace.NetTraceConverter;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Writes the net trace definitions into the net trace tool GUI
 */
public class NetTraceDefinitionWriter {

    // name of the GUI object holding the network list
    private static final String NETWORKS_KEY = "networks";

    private NetTraceDefinitionWriter() {
	// nothing to do therefore private
    }

    /**
     * @param tableLists
     * @return the net trace tool GUI, null if no definitions are configured
     */
    public static final RenderedGui createNetTrace(
	    List<NetworkTrace> tableLists) {
	List<NetTraceDefinition> definitions = NetTraceConverter.convert(tableLists);
	// Null input, or a list that converts to nothing, ends here with a user message and a null
	// return, so callers must handle null.
	if (CollectionUtils.isEmpty(definitions)) {
	    StatusTracker.getInstanceFromSession()
		    .setUserMessage(CLIENT_ERROR_CODE.DEFAULT);
	    ThrowableUtil.logWarn(Logs.CONFIG,
		    "no GEONIS net trace definitions configured", null);
	    return null;
	}
	// The GUI is only built once at least one definition exists, which keeps the get(0) below in
	// range.
	RenderedGui renderedGui = GuiFactory
		.createGui(GuiTool.TOOL_GEONISNETTRACE);
	populateNetworks(definitions, renderedGui);
	return renderedGui;
    }

    /**
     * Fills the network list and selects the first network
     * 
     * @param definitions
     * @param renderedGui
     */
    private static final void populateNetworks(
	    List<NetTraceDefinition> definitions, RenderedGui renderedGui) {
	// The tool GUI must contain an object with this name, otherwise the next line fails with a
	// NullPointerException.
	Object_GUI networks = renderedGui.findObjectByJsxName(NETWORKS_KEY);
	Data_GUI networksGUI = TibcoDataConverter.toGui(definitions);
	networks.getStrings().setJsxxml(networksGUI.toXML());
	// Preselects the first network, matching the order of the input list.
	networks.getStrings()
		.setJsxvalue(networksGUI.getRecords().get(0).getJsxid());
    }

}
