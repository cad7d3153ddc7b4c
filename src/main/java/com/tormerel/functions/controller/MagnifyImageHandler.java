/*
 * Ties the tool handler contract to magnify image requests; adds no members.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_MAGNIFY_IMAGE_Client;

public interface MagnifyImageHandler extends ToolHandler<GET_MAGNIFY_IMAGE_Client> {
}
