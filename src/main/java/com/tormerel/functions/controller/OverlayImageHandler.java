/*
 * Ties the tool handler contract to overlay image requests; adds no members.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_OVERLAY_IMAGE_Client;

public interface OverlayImageHandler extends ToolHandler<GET_OVERLAY_IMAGE_Client> {
}
