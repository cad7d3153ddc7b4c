/*
 * Ties the tool handler contract to tool state requests; adds no members.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_TOOL_STATE_Client;

public interface ToolStateHandler extends ToolHandler<GET_TOOL_STATE_Client> {
}
