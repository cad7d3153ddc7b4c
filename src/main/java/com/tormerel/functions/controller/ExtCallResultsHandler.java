/*
 * Ties the tool handler contract to external call result requests; adds no members.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;

public interface ExtCallResultsHandler extends ToolHandler<GET_EXTCALL_RESULTS_Client> {
}
