package com.tormerel.functions.controller.savestate;

import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.tool.Tools;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds <b>tool list client</b> bean.
 * 
 */
public class ToolListBuilder {
    
    /** incoming request */
    private GET_SAVE_STATE_Client request;

    /**
		 * Specifies request.
		 * 
		 * @param _request
		 *            {@link #request}
		 * @return this instance
		 */
		public ToolListBuilder withRequest(
				final GET_SAVE_STATE_Client _request) {
			request = _request;
			return this;
		}

    /**
     * Builds TOOL_LIST_Client bean.
     * <p>
     * The returned bean is <b>null</b> if no default tool ID is included in request.
     * </p>
     * 
     * @return tool list bean of {@code null}
     */
    public TOOL_LIST_Client build() {
			// A missing request and a blank tool ID both give a null tool list.
			return hasNoToolId() ? null : buildToolList();
    }

    /**
     * Returns whether no tool ID is included in the given request.
     * 
     * @return request has no tool ID
     */
    private boolean hasNoToolId() {
        return request == null || StringUtils.isBlank (request.getId_Tool ());
    }

    /**
     * Builds tool list bean for given request.
     * 
     * @return tool list bean or {@code null} if an unsupported tool ID is defined
     */
    private TOOL_LIST_Client buildToolList() {
            // Catching IllegalArgumentException here covers an unrecognized tool ID: it is logged
            // at info level and the whole tool list is dropped.
            try {
                /** result */
                final TOOL_LIST_Client result = new TOOL_LIST_Client ();

                // set selected default tool
                setDefaultTool(result);

                // set operations
                setNettraceOperations(result);

                return result;
            } catch (final IllegalArgumentException e) {
                // notify user in case the tool state is not supported
                if (Logs.CONTROLLER.isInfoEnabled())
                    Logs.CONTROLLER.info(String.format("Tool not supported: %s", request.getId_Tool()));

                return null;
            }
    }

    /**
     * Sets selected default tool.
     * 
     * @param _result
     *            result to be modified
     */
    private void setDefaultTool (
        final TOOL_LIST_Client _result
        ) {
        _result.setDefault_Tool_Id (request.getId_Tool());
    }

    /**
     * Sets nettrace operations if the current tool is nettrace operations.
     * 
     * @param _result
     *            result to be modified
     */
    private void setNettraceOperations (
        final TOOL_LIST_Client _result
        ) {
        // Only the nettrace operations tool carries operations; it may still be null when no
        // analysis is found.
        if (selectedTool() == TOOL.NETTRACE_OPERATIONS)
            _result.setTOOL_NETTRACE_OPERATIONS
                (new NettraceOperationsBuilder ().withRequest (request).build ());
    }

    /** @return selected tool instance */
    private ITool selectedTool () {
        return Tools.fromString (request.getId_Tool());
    }
}
