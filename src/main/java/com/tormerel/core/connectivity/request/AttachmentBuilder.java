package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_ATTACHMENT_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_ATTACHMENT request from the request parameters (see {@link RequestBeanMapper}).
 */
final class AttachmentBuilder {

	private AttachmentBuilder() {
	}

	static GET_ATTACHMENT_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_ATTACHMENT_Client.class, params);
	}
}
