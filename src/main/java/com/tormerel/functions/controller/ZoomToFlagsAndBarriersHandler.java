/*
 * Ties the tool handler contract to network trace zoom-to-flags-and-barriers requests; adds
 * nothing.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client;

public interface ZoomToFlagsAndBarriersHandler extends ToolHandler<NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client> {
}
