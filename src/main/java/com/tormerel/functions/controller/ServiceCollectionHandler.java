/*
 * Ties the tool handler contract to service collection requests; adds no members.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_SERVICE_COLLECTION_Client;

public interface ServiceCollectionHandler extends ToolHandler<GET_SERVICE_COLLECTION_Client> {
}
