package com.tormerel.functions.controller.buffer;

import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.controller.base.ClientControllerFactory;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordset.BufferRecordset;
import com.tormerel.functions.executor.PropertyCopier;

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

	/**
	 * The result bean of the records of a layer selection (of a neighbour search, for example): the
	 * results of the selection layer, as the controller factory's results builder creates them.
	 */
	default BUFFER_RESULTS_Client buildLayerResults(AbstractSelectionLayer layer) {
		final BUFFER_RESULTS_Client client = new BUFFER_RESULTS_Client();
		PropertyCopier.copyProperties(client, InjectorHolder.getInjector().getInstance(ClientControllerFactory.class)
				.getResultsBuilder().buildResults(layer));
		return client;
	}
}
