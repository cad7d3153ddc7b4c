package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_ATTACHMENT_INFO_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_ATTACHMENT_INFO request from the request parameters (see {@link RequestBeanMapper}).
 */
final class AttachmentInfoBuilder {

	private AttachmentInfoBuilder() {
	}

	static GET_ATTACHMENT_INFO_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_ATTACHMENT_INFO_Client.class, params);
	}
}
