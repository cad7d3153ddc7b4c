/*
 * Ties the tool handler contract to switch destination requests; adds no members.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_SWITCH_DESTINATION_Client;

public interface SwitchDestinationHandler extends ToolHandler<GET_SWITCH_DESTINATION_Client> {
}
