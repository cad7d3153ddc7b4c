/*
 * Converts a list of GP job messages, in order, into REST message beans through GpMessageMapper.
 * The list is passed through ListCopier once at construction, and toMessages builds a new result
 * list on each call.
 */
package com.tormerel.functions.controller.gptool;

import com.tormerel.comm.beans.wocomm_cs.REST_GP_MESSAGE;
import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.impl.geoprocessing.GpJobMessage;

import java.util.List;
import java.util.stream.Collectors;

class GpMessageListMapper {

	private final List<GpJobMessage> messages;

	GpMessageListMapper(final List<GpJobMessage> messages) {
		this.messages = ListCopier.copy(messages);
	}

	List<REST_GP_MESSAGE> toMessages() {
		return messages.stream().map(GpMessageMapper::toMessage).collect(Collectors.toList());
	}
}
