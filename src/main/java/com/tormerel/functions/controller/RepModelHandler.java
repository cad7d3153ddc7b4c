/*
 * Ties the tool handler contract to rep model requests; adds no members.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_REPMODEL_Client;

public interface RepModelHandler extends ToolHandler<GET_REPMODEL_Client> {
}
