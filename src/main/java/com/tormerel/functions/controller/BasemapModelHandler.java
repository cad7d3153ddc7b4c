/*
 * Ties the tool handler contract to basemap model requests; adds no members.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_BASEMAP_MODEL_Client;

public interface BasemapModelHandler extends ToolHandler<GET_BASEMAP_MODEL_Client> {
}
