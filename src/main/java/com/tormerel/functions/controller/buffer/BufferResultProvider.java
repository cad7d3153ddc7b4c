package com.tormerel.functions.controller.buffer;

import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.functions.data.recordset.BufferRecordset;

/**
 * Turns a created buffer recordset into the client result bean.
 */
public interface BufferResultProvider {

	BUFFER_RESULTS_Client buildResult(BufferRecordset buffer);

	/**
	 * Same as {@link #buildResult(BufferRecordset)}.
	 */
	default BUFFER_RESULTS_Client createClient(BufferRecordset buffer) {
		return buildResult(buffer);
	}
}
